/*
 * Wraps a single flag saying whether the privacy policy that needs agreement should be shown.
 */
package jp.prideno.android.domain.valueobject

data class AgreementRequiredPrivacyPolicy(val shouldShow: Boolean)
