package jp.prideno.android.premiumappeal.data

import i.a.s.e_2
import jp.prideno.android.premiumappeal.GetPremiumAppealResponse
import jp.prideno.android.domain.entity.PremiumAppeal

internal class PremiumAppealMapper : e_2<GetPremiumAppealResponse, PremiumAppeal> {
    override fun apply(response: GetPremiumAppealResponse): PremiumAppeal {
        // Keeps the item's id and its two image URLs, in PremiumAppeal's constructor order.
        val item = response.item!!
        return PremiumAppeal(item.id.orEmpty(), item.premiumAppealImageUrl.orEmpty(), item.bannerImageUrl.orEmpty())
    }

    companion object {
        /**
         * One shared instance; the mapper holds no state.
         */
        internal val instance = PremiumAppealMapper()
    }
}
