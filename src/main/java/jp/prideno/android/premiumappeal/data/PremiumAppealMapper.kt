package jp.prideno.android.premiumappeal.data

import io.reactivex.functions.Function
import jp.prideno.android.premiumappeal.GetPremiumAppealResponse
import jp.prideno.android.domain.entity.PremiumAppeal

internal class PremiumAppealMapper : Function<GetPremiumAppealResponse, PremiumAppeal> {
    override fun apply(response: GetPremiumAppealResponse): PremiumAppeal {
        // Keeps the item's id, appeal image URL and banner image URL, passed in PremiumAppeal's
        // constructor order; a missing one fails the mapping.
        return PremiumAppeal(response.item!!.id!!, response.item.premiumAppealImageUrl!!, response.item.bannerImageUrl!!)
    }

    companion object {
        /**
         * One shared instance; the mapper holds no state.
         */
        internal val instance = PremiumAppealMapper()
    }
}
