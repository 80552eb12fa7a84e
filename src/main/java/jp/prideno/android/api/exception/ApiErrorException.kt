package jp.prideno.android.api.exception

/**
 * APIエラー例外
 */
class ApiErrorException(message: String) : Exception(message)
