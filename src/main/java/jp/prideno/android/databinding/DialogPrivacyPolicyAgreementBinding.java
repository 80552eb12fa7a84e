/*
 * Gives typed access to the agree button and policy text of the privacy-policy agreement dialog,
 * attaching a binding to a view that already exists instead of inflating one.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class DialogPrivacyPolicyAgreementBinding extends ViewDataBinding {
    public final Button agreeButton;
    public final TextView privacyPolicyTextView;

    protected DialogPrivacyPolicyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , Button agreeButton
        , TextView privacyPolicyTextView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeButton = agreeButton;
        this.privacyPolicyTextView = privacyPolicyTextView;
    }

    public static DialogPrivacyPolicyAgreementBinding bind(View view) {
        // Delegates using the default component registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivacyPolicyAgreementBinding bind(View view, Object component) {
        // The cast holds only when the view came from dialog_privacy_policy_agreement, since
        // ViewDataBinding.bind resolves the binding class by that layout id.
        return (DialogPrivacyPolicyAgreementBinding) ViewDataBinding.bind(component, view, R.layout.dialog_privacy_policy_agreement);
    }
}
