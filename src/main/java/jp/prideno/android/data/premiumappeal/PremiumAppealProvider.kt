/*
 * Declares a Single that delivers the premium appeal content.
 */
package jp.prideno.android.data.premiumappeal

import io.reactivex.Single
import jp.prideno.android.domain.entity.PremiumAppeal

interface PremiumAppealProvider {
    fun fetchPremiumAppeal(): Single<PremiumAppeal>
}
