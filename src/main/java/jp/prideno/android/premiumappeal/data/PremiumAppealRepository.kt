package jp.prideno.android.premiumappeal.data

import i.a.m_2
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.user.premiumappeal.PremiumAppealSource
import jp.prideno.android.api.payment.PaymentApiClient
import jp.prideno.android.domain.entity.PremiumAppeal

class PremiumAppealRepository(
    private val apiClient: PaymentApiClient,
    private val tokenRepository: AuthStore
) : PremiumAppealSource {
    override fun observePremiumAppeal(): m_2<PremiumAppeal> {
        // The JWT is read from the token store each time this is called, so every new stream uses
        // the token current at that moment.
        return apiClient.createPaymentApi(tokenRepository.jwtToken)
            .getPremiumAppeal()
            .k(PremiumAppealMapper.instance)
            .o(i.a.x.a.b())
    }
}
