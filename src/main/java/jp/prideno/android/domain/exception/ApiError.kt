package jp.prideno.android.domain.exception

/**
 * An error that the login pages report: the code of the sign-in flow or the errorCode of the
 * callback URL, with the server's message when it gives one.
 */
sealed class ApiError {

    data class CodedApiError(val code: Int, val message: String?) : ApiError()

    companion object Factory {
        /** A code that is not a number is kept as the message, with code -1. */
        fun fromErrorCode(errorCode: String): ApiError =
            errorCode.toIntOrNull()?.let { CodedApiError(it, null) } ?: CodedApiError(-1, errorCode)
    }
}
