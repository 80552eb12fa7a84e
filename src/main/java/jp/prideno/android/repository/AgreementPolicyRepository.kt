package jp.prideno.android.repository

import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.datasource.PrivacyPolicyRepository
import jp.prideno.android.o.account.AccountApiFactory
import jp.prideno.android.o.account.request.UserAgreementPrivacyPolicyRequestItemJson
import jp.prideno.android.o.account.request.UserAgreementPrivacyPolicyRequestJson
import jp.prideno.android.domain.valueobject.AgreementRequiredPrivacyPolicy

/**
 * 規約ポリシーレポジトリ
 *
 * @property tokenRepository [AuthStore]
 * @property prideNoAccountApiClient [AccountApiFactory]
 *
 */
class AgreementPolicyRepository(
    private val tokenRepository: AuthStore,
    private val prideNoAccountApiClient: AccountApiFactory,
) : PrivacyPolicyRepository {
    /**
     * 規約同意必要の有無を判定
     *
     * @return [Single]
     */
    override fun observeAgreementRequired(): Single<AgreementRequiredPrivacyPolicy> =
        prideNoAccountApiClient.createAccountApi(tokenRepository.getToken()).getPrivacyPolicy().map(PrivacyPolicyMapper)
            .subscribeOn(Schedulers.io())


    /**
     * 規約に同意
     *
     * @return [Completable]
     */
    override fun agreePrivacyPolicy(): Completable =
        prideNoAccountApiClient.createAccountApi(tokenRepository.getToken()).postPrivacyPolicy(
            UserAgreementPrivacyPolicyRequestJson(item = UserAgreementPrivacyPolicyRequestItemJson(1,"android"))
        ).subscribeOn(Schedulers.io())
}
