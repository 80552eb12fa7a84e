package jp.prideno.android.core.repository.user.premiumappeal

import io.reactivex.Single
import jp.prideno.android.domain.entity.PremiumAppeal

/**
 * The current premium appeal (its images) from the payment server.
 */
interface PremiumAppealSource {
    fun observePremiumAppeal(): Single<PremiumAppeal>
}
