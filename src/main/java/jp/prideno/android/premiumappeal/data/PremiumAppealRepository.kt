/*
 * Fetches the premium appeal from the payment API with the stored token, converts the response
 * with the shared PremiumAppealMapper, and moves the subscription onto the io scheduler.
 */
package jp.prideno.android.premiumappeal.data

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.user.premiumappeal.PremiumAppealSource
import jp.prideno.android.api.payment.PaymentApiClient
import jp.prideno.android.domain.entity.PremiumAppeal

class PremiumAppealRepository(
    private val apiClient: PaymentApiClient,
    private val tokenRepository: AuthStore
) : PremiumAppealSource {
    override fun observePremiumAppeal(): Single<PremiumAppeal> {
        // The token is fetched once, when this method builds the chain, not again on each
        // subscription.
        return apiClient.createPaymentApi(tokenRepository.getToken())
            .getPremiumAppeal()
            .map(PremiumAppealMapper.instance)
            .subscribeOn(Schedulers.io())
    }
}
