/*
 * Gson response for an account update, carrying a user token id, refresh token and authorization
 * value.
 */
package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName

data class UpdateAccountResponse(
    @SerializedName("item")
    val item: TokenItem? = null,
) {
    /**
     * Absent JSON keys leave these fields null.
     */
    data class TokenItem(
        @SerializedName("userTokenId")
        val userTokenId: String? = null,
        @SerializedName("refreshToken")
        val refreshToken: String? = null,
        @SerializedName("authorization")
        val authorization: String? = null,
    )
}
