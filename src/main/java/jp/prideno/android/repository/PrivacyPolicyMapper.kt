package jp.prideno.android.repository

import io.reactivex.functions.Function
import jp.prideno.android.api.response.PrivacyPolicyResponseJson
import jp.prideno.android.domain.valueobject.AgreementRequiredPrivacyPolicy

/**
 * プライバシーポリシーレスポンスをAgreementRequiredPrivacyPolicyモデルにマッピング
 */
internal object PrivacyPolicyMapper : Function<PrivacyPolicyResponseJson, AgreementRequiredPrivacyPolicy> {
    /**
     * @param value [PrivacyPolicyResponseJson]
     * @return [AgreementRequiredPrivacyPolicy]
     */
    override fun apply(value: PrivacyPolicyResponseJson): AgreementRequiredPrivacyPolicy {
        // Only isRequired is read from the response item; no other field reaches the domain
        // model.
        return AgreementRequiredPrivacyPolicy(
            shouldShow = value.item!!.isRequired
        )
    }
}
