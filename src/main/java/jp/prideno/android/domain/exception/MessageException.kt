package jp.prideno.android.domain.exception

/**
 * An error whose message is meant to be shown to the user as it is.
 */
class MessageException(message: String) : Exception(message)
