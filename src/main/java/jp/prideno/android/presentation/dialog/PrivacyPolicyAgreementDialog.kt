/*
 * Shows a privacy policy agreement dialog that cannot be cancelled, with HTML text whose links
 * respond to taps and are drawn without underlines. Callers use show, which first registers a
 * result listener on the target fragment's child FragmentManager. It then shows the dialog on that
 * same manager. Pressing agree posts a fragment result under a fixed request key and dismisses the
 * dialog, and the listener reacts by calling onAgree.
 */
package jp.prideno.android.presentation.dialog

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import jp.prideno.android.R
import jp.prideno.android.databinding.DialogPrivacyPolicyAgreementBinding

class PrivacyPolicyAgreementDialog : DialogFragment(R.layout.dialog_privacy_policy_agreement) {

    // region SetListener
    fun interface OnDismissWithAgreeListener {
        fun onAgree()
    }
    // endregion

    // region Process
    private fun toClickableText(text: String): CharSequence {
        // Html.fromHtml turns anchors in the string resource into URLSpans. Each one then gets a
        // NoUnderlineUrlSpan with the same URL over the same range, and the original URLSpan is
        // left in place.
        val html = Html.fromHtml(text)
        val spannableString = SpannableString(html)
        spannableString
            .getSpans(
                0,
                spannableString.length,
                URLSpan::class.java
            )
            .forEach { urlSpan ->
                val url = urlSpan.url
                spannableString.setSpan(
                    NoUnderlineUrlSpan(url),
                    spannableString.getSpanStart(urlSpan),
                    spannableString.getSpanEnd(urlSpan),
                    0
                )
            }
        return spannableString
    }
    // endregion

    // region LifeCycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With isCancelable false, back presses and taps outside do not dismiss the dialog, so in
        // this class the agree button is the only close path.
        isCancelable = false

        val binding = DialogPrivacyPolicyAgreementBinding.bind(view)

        binding.privacyPolicyTextView.let {
            it.text = toClickableText(getString(R.string.privacy_policy_agreement__privacy_policy))
            // LinkMovementMethod makes the URL spans respond to taps; without it the links would
            // display but do nothing.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.agreeButton.setOnClickListener {
            // The request key must match the one registered in show, or the listener never fires.
            setFragmentResult(
                "request_key_SplashPrivacyPolicyDialog",
                bundleOf(
                    "result_key_dismiss_SplashPrivacyPolicyDialog_agree" to true
                )
            )
            // The result is posted before dismissing; the FragmentManager delivers it once the
            // listener's lifecycle owner is at least STARTED.
            this@PrivacyPolicyAgreementDialog.dismiss()
        }
    }
    // endregion

    // region ThemeResId
    override fun getTheme() = R.style.DialogTheme
    // endregion

    // region LaunchHelper
    companion object {
        private fun newInstance(): PrivacyPolicyAgreementDialog {
            return PrivacyPolicyAgreementDialog()
        }

        @JvmStatic
        fun show(targetFragment: Fragment, onDismissWithAgreeListener: OnDismissWithAgreeListener) {
            // The listener is bound to the target's view lifecycle, so show must run after the
            // target has created its view, because viewLifecycleOwner throws before that. The
            // listener is removed when that view is destroyed.
            targetFragment.childFragmentManager.setFragmentResultListener(
                "request_key_SplashPrivacyPolicyDialog",
                targetFragment.viewLifecycleOwner
            ) { requestKey, result ->
                if (requestKey != "request_key_SplashPrivacyPolicyDialog") {
                    return@setFragmentResultListener
                }

                // Only the presence of the key is checked; the boolean stored with it is not read.
                if (result.containsKey(
                        "result_key_dismiss_SplashPrivacyPolicyDialog_agree"
                    )
                ) {
                    onDismissWithAgreeListener.onAgree()
                }
            }
            // The dialog uses the same child FragmentManager as the listener, which is how its
            // setFragmentResult call on its parent manager reaches the listener.
            newInstance().show(
                targetFragment.childFragmentManager,
                "splashPrivacyPolicyDialog"
            )
        }
    }
    // endregion

    // region NoUnderLineUrlSpan
    private class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
        /**
         * super runs first so the usual link styling still applies; then only the underline is
         * turned off.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
    // endregion
}
