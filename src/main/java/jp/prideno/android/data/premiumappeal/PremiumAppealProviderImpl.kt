/*
 * Delegates straight to the premium appeal repository and returns its Single unchanged, adding no
 * threading, caching or error handling of its own.
 */
package jp.prideno.android.data.premiumappeal

import io.reactivex.Single
import jp.prideno.android.domain.entity.PremiumAppeal
import jp.prideno.android.premiumappeal.data.PremiumAppealRepository

class PremiumAppealProviderImpl(
    private val premiumAppealRepository: PremiumAppealRepository
) : PremiumAppealProvider {
    override fun fetchPremiumAppeal(): Single<PremiumAppeal> {
        return premiumAppealRepository.observePremiumAppeal()
    }
}
