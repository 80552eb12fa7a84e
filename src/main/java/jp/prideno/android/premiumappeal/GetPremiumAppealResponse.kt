package jp.prideno.android.premiumappeal

import com.google.gson.annotations.SerializedName

/**
 * GetPremiumAppealResponse
 *
 * @property item [Item?]
 */
data class GetPremiumAppealResponse(
    @SerializedName("item")
    val item: Item?
) {
    /**
     * Item
     *
     * @property id [String?]
     * @property premiumAppealImageUrl [String?]
     * @property bannerImageUrl [String?]
     */
    data class Item(
        @SerializedName("id")
        val id: String?,
        @SerializedName("androidPremiumAppealImageURL")
        val premiumAppealImageUrl: String?,
        @SerializedName("androidBannerImageURL")
        val bannerImageUrl: String?
    )
}
