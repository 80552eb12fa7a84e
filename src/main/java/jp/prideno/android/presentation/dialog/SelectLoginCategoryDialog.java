/*
 * Login variant of SelectUserTypeDialog: it fills the shared layout with a login title and shows
 * both the member and the organization sections with login labels and button texts. onAttach
 * resolves a LoginCategoryListener, with the target fragment taking priority over the host
 * context. Each of the three option callbacks calls the matching listener method and then dismiss,
 * which the base class routes to onDismiss.
 */
package jp.prideno.android.presentation.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class SelectLoginCategoryDialog extends SelectUserTypeDialog {

    /**
     * Assigned in onAttach; all three option callbacks assume it is non-null.
     */
    private LoginCategoryListener listener;

    // **********************************************************************
    // static methods
    // **********************************************************************

    public static SelectLoginCategoryDialog newInstance() {
        return new SelectLoginCategoryDialog();
    }

    /**
     * The fragment is stored as the target with request code 0, which onAttach then prefers as the
     * listener over the host activity.
     */
    public static SelectLoginCategoryDialog newInstanceWithTarget(Fragment fragment) {
        SelectLoginCategoryDialog dialog = newInstance();
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }

    // **********************************************************************
    // occurred
    // **********************************************************************

    @Override
    public void onFirstOptionSelected() {
        // The listener is notified before the dialog is closed, so it still receives this instance
        // while it is attached.
        listener.onFirstOption(this);
        dismiss();
    }

    @Override
    public void onSecondOptionSelected() {
        listener.onSecondOption(this);
        dismiss();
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
        // The base onCreateDialog calls this after titleText and both sections are built, so the
        // getters return non-null sections here.
        setTitle(getString(R.string.select_user_type__login__title));
        Section member = getMemberSection();
        member.setLabelText(getString(R.string.select_user_type__login__label__member));
        member.setButtonText(getString(R.string.select_user_type__login__login__member));
        // Both sections are made visible, while the registration variant shows only the
        // organization one.
        member.setVisibility(View.VISIBLE);
        Section organization = getOrganizationSection();
        organization.setLabelText(getString(R.string.select_user_type__login__label__organization));
        organization.setButtonText(getString(R.string.select_user_type__login__login__organization));
        organization.setVisibility(View.VISIBLE);
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();
        // super.onAttach has already injected the presenter. The target fragment is checked before
        // the context, and when neither implements the interface an AssertionError is thrown.
        if (targetFragment != null && targetFragment instanceof LoginCategoryListener) {
            listener = (LoginCategoryListener) targetFragment;
        } else if (context instanceof LoginCategoryListener) {
            listener = (LoginCategoryListener) context;
        } else {
            throw new AssertionError("Context or targetFragment must implement " +
                    "OnDismissListener");
        }
    }

    // **********************************************************************
    // listener
    // **********************************************************************

    /** 選択したユーザー区分の情報を提供する */
    public interface LoginCategoryListener {
        void onFirstOption(SelectLoginCategoryDialog dialog);
        void onSecondOption(SelectLoginCategoryDialog dialog);
        void onThirdOption(SelectLoginCategoryDialog dialog);
    }
}
