/*
 * Describes the authenticated account endpoints as a Retrofit interface for the client that
 * AccountApiFactory builds; reads return Single, while posts return Completable, which signals
 * only success or failure and drops any response body.
 */
package jp.prideno.android.o.account

import io.reactivex.Completable
import io.reactivex.Single
import jp.prideno.android.infra.api.response.GetOrganizationResponse
import jp.prideno.android.o.account.request.UserAgreementPrivacyPolicyRequestJson
import jp.prideno.android.api.response.GetNarikiriSpeakingSettingResponse
import jp.prideno.android.api.response.PrivacyPolicyResponseJson
import jp.prideno.android.api.response.UserPermissionResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PrideNoAccountApi {
    @GET("v1/account")
    fun getAccount(): Single<GetOrganizationResponse>

    /**
     * Same GET path as getAccount, so the one response body is decoded by Gson into a second,
     * different type.
     */
    @GET("v1/account")
    fun getAccountSummary(): Single<UserPermissionResponse>

    @POST("v1/android/leave?applicationType=1")
    fun postLeave(@Body body: Any): Completable

    @GET("v1/account/narikiri/options")
    fun getNarikiriOptions(): Single<GetNarikiriSpeakingSettingResponse>

    @GET("v2/privacy_policy")
    fun getPrivacyPolicy(): Single<PrivacyPolicyResponseJson>

    @POST("v1/privacy_policy")
    fun postPrivacyPolicy(@Body body: UserAgreementPrivacyPolicyRequestJson): Completable
}
