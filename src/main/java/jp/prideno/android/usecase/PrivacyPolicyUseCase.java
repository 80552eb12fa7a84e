package jp.prideno.android.usecase;

import io.reactivex.Completable;
import jp.prideno.android.datasource.PrivacyPolicyRepository;

/**
 * Records the user's agreement to the privacy policy (account-api POST v1/privacy_policy).
 */
public class PrivacyPolicyUseCase {

    private final PrivacyPolicyRepository privacyPolicyRepository;

    public PrivacyPolicyUseCase(PrivacyPolicyRepository privacyPolicyRepository) {
        this.privacyPolicyRepository = privacyPolicyRepository;
    }

    public Completable agreePrivacyPolicy() {
        return privacyPolicyRepository.agreePrivacyPolicy();
    }
}
