/*
 * Registration variant of SelectUserTypeDialog: it sets a registration title and shows only the
 * organization section, including its caution text. onAttach resolves a
 * RegistrationCategoryListener, with the target fragment taking priority over the host context.
 * The first and third option callbacks notify the listener and then dismiss through the base
 * class, while the second option does nothing.
 */
package jp.prideno.android.presentation.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class SelectRegistrationCategoryDialog extends SelectUserTypeDialog {

    /**
     * Assigned in onAttach; the first and third option callbacks assume it is non-null.
     */
    private RegistrationCategoryListener listener;

    // **********************************************************************
    // static methods
    // **********************************************************************

    public static SelectRegistrationCategoryDialog newInstance() {
        return new SelectRegistrationCategoryDialog();
    }

    /**
     * Request code 0 is stored with the target, which onAttach checks before the host activity.
     */
    public static SelectRegistrationCategoryDialog newInstanceWithTarget(Fragment fragment) {
        SelectRegistrationCategoryDialog dialog = newInstance();
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }

    // **********************************************************************
    // occurred
    // **********************************************************************

    @Override
    public void onFirstOptionSelected() {
        // The listener is notified first, then the base dismiss calls onDismiss.
        listener.onFirstOption(this);
        dismiss();
    }

    /**
     * The dialog stays open and no one is notified, which matches RegistrationCategoryListener
     * having no second-option method.
     */
    @Override
    public void onSecondOptionSelected() {
        // 何もしない
    }

    @Override
    public void onThirdOptionSelected() {
        listener.onThirdOption(this);
        dismiss();
    }

    // **********************************************************************
    // presentation methods
    // **********************************************************************

    // ユーザーの種類の選択肢を設定する
    @Override
    void setupOptions() {
        // Only the organization section is set up and made visible; the member section keeps
        // whatever visibility the layout gives it.
        setTitle(getString(R.string.select_user_type__registration__organization_title));
        Section organization = getOrganizationSection();
        organization.setLabelText(getString(R.string.select_user_type__registration__label__organization));
        organization.setButtonText(getString(R.string.select_user_type__registration__register__organization));
        // The caution text is revealed only in this variant, next to the organization button.
        organization.setCautionVisibility(View.VISIBLE);
        organization.setVisibility(View.VISIBLE);
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();
        // An AssertionError is thrown when neither the target fragment nor the context implements
        // the interface, so showing this dialog needs one of them to be a listener.
        if (targetFragment != null && targetFragment instanceof RegistrationCategoryListener) {
            listener = (RegistrationCategoryListener) targetFragment;
        } else if (context instanceof RegistrationCategoryListener) {
            listener = (RegistrationCategoryListener) context;
        } else {
            throw new AssertionError("Context or targetFragment must implement " +
                    "OnDismissListener");
        }
    }

    // **********************************************************************
    // listener
    // **********************************************************************

    /** 選択したユーザー区分の情報を提供する */
    public interface RegistrationCategoryListener {
        void onFirstOption(SelectRegistrationCategoryDialog dialog);
        void onThirdOption(SelectRegistrationCategoryDialog dialog);
    }
}
