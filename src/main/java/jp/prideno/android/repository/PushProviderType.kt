package jp.prideno.android.repository

/**
 * PushProviderType
 *
 * @property code [Int]
 *
 */
internal enum class PushProviderType(private val code: Int) {
    /**
     * 3 is sent as the type of every push-token registration.
     */
    FCM(3);

    fun getCode(): Int = code
}
