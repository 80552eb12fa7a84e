/*
 * Fills a SimpleAlertDialog with a title, body and OK-button label from string resources and sends
 * its two actions to a listener. The primary action reports onRepublish, the secondary reports
 * onCancel, and both then dismiss. The listener is chosen on attach, with the target fragment
 * taking precedence over the host context.
 */
package jp.prideno.android.presentation.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class AboutLockedAccountDialog extends SimpleAlertDialog {
    private AboutLockedAccountListener listener;

    public interface AboutLockedAccountListener {
        void onRepublish(AboutLockedAccountDialog dialog);
        void onCancel(AboutLockedAccountDialog dialog);
    }

    public static AboutLockedAccountDialog newInstance() {
        return new AboutLockedAccountDialog();
    }

    public static AboutLockedAccountDialog newInstanceWithTarget(Fragment target) {
        AboutLockedAccountDialog dialog = newInstance();
        // The target set here is the first place onAttach looks for the listener; the request code
        // 0 is not read in this class.
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    /**
     * The listener is called before dismiss, so it receives the dialog while it is still showing.
     */
    @Override public void onPrimaryAction() {
        listener.onRepublish(this);
        dismiss();
    }

    @Override public void onSecondaryAction() {
        listener.onCancel(this);
        dismiss();
    }

    @Override protected void setupContent() {
        setTitleText(getString(R.string.about_locked_account__title));
        setContentText(getString(R.string.about_locked_account__content));
        setOkButtonText(getString(R.string.about_locked_account__republish));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        // If neither the target fragment nor the context implements the listener, attaching fails
        // with AssertionError instead of a cast error.
        if (target != null && target instanceof AboutLockedAccountListener) {
            this.listener = (AboutLockedAccountListener) target;
        } else if (context instanceof AboutLockedAccountListener) {
            this.listener = (AboutLockedAccountListener) context;
        } else {
            throw new AssertionError("Activity or target fragment must implement OnDismissListener");
        }
    }
}
