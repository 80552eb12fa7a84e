package jp.prideno.android.datasource

import io.reactivex.Completable
import io.reactivex.Single
import jp.prideno.android.domain.valueobject.AgreementRequiredPrivacyPolicy

/**
 * Whether the user must agree to the privacy policy, and recording the agreement.
 */
interface PrivacyPolicyRepository {
    fun observeAgreementRequired(): Single<AgreementRequiredPrivacyPolicy>

    fun agreePrivacyPolicy(): Completable
}
