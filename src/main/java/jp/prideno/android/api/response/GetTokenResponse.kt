package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must check item and each token before use.
 */
data class GetTokenResponse(
    @SerializedName("item")
    val item: Item? = null,
) {
    data class Item(
        @SerializedName("userTokenId")
        val userTokenId: String? = null,
        @SerializedName("refreshToken")
        val refreshToken: String? = null,
        @SerializedName("authorization")
        val authorization: String? = null,
    )
}
