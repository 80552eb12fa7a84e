/*
 * Declares the account update call that PublicAccountApiFactory wires to a client with no auth
 * interceptor.
 */
package jp.prideno.android.o.account

import io.reactivex.Single
import jp.prideno.android.o.account.request.UpdateAccountRequest
import jp.prideno.android.api.response.UpdateAccountResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PrideNoAccountPublicApi {
    @POST("v1/account")
    fun updateAccount(@Body request: UpdateAccountRequest): Single<UpdateAccountResponse>
}
