/*
 * Emits the privacy policy that still needs agreement, but only for a logged-in user. The token
 * check runs at subscription: false completes the Maybe empty, and true switches to the
 * repository's Single.
 */
package jp.prideno.android.usecase

import io.reactivex.Single
import io.reactivex.functions.Predicate
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.datasource.PrivacyPolicyRepository
import jp.prideno.android.domain.valueobject.AgreementRequiredPrivacyPolicy

internal class PrivacyPolicyChecker(
    private val tokenRepository: AuthStore,
    private val privacyPolicyRepository: PrivacyPolicyRepository
) {

    fun checkAgreementRequired(): io.reactivex.Maybe<AgreementRequiredPrivacyPolicy> {
        // only asks for the policy when a login token exists
        return Single.fromCallable { tokenRepository.token != null }
            .filter(TruthyPredicate)
            .flatMapSingleElement { privacyPolicyRepository.observeAgreementRequired() }
    }

    /**
     * Passes the Boolean through unchanged, so the filter keeps only true.
     */
    private object TruthyPredicate : Predicate<Boolean> {
        override fun test(value: Boolean) = value
    }
}
