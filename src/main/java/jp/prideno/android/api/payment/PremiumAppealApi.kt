/*
 * Retrofit endpoint that fetches premium appeal content from the payment service as a Single.
 */
package jp.prideno.android.api.payment

import io.reactivex.Single
import jp.prideno.android.premiumappeal.GetPremiumAppealResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PremiumAppealApi {
    /**
     * Kotlin callers that omit applicationType send 1.
     */
    @GET("v1/premium-appeal")
    fun getPremiumAppeal(
        @Query("applicationType") applicationType: Int = 1,
    ): Single<GetPremiumAppealResponse>
}
