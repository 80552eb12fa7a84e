package jp.prideno.android.premiumappeal.data

import i.a.s.e_2
import jp.prideno.android.premiumappeal.GetPremiumAppealResponse
import jp.prideno.android.domain.entity.PremiumAppeal

internal class PremiumAppealMapper : e_2<GetPremiumAppealResponse, PremiumAppeal> {
    override fun apply(response: GetPremiumAppealResponse): PremiumAppeal {
        // Keeps only the item's title, description and link URL, passed in PremiumAppeal's
        // constructor order.
        return PremiumAppeal(response.item.title, response.item.description, response.item.linkUrl)
    }

    companion object {
        /**
         * One shared instance; the mapper holds no state.
         */
        internal val instance = PremiumAppealMapper()
    }
}
