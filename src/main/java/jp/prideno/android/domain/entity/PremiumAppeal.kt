/*
 * Immutable value holding an appeal's ID and its two image URLs.
 */
package jp.prideno.android.domain.entity

data class PremiumAppeal(val id: String,
                         val premiumAppealImageUrl: String,
                         val bannerImageUrl: String
)
