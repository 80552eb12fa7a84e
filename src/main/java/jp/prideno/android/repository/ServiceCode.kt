package jp.prideno.android.repository

/**
 * サービスコード
 *
 * @property code [Int]
 */
enum class ServiceCode(private val code: Int) {
    /**
     * 1 is sent as serviceId with every push-token registration.
     */
    EGS(1),
    ;

    fun getCode(): Int = code
}
