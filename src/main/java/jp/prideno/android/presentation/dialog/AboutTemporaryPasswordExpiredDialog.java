/*
 * Fills a SimpleAlertDialog with title, body and OK-button text for the expired temporary password
 * case and sends its two buttons to a listener. The primary action calls onRepublish, the
 * secondary calls onCancel, and each then dismisses. The listener is found on attach, from the
 * target fragment first and then from the host context.
 */
package jp.prideno.android.presentation.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class AboutTemporaryPasswordExpiredDialog extends SimpleAlertDialog {
    private AboutTemporaryPasswordListener listener;

    public interface AboutTemporaryPasswordListener {
        void onRepublish(AboutTemporaryPasswordExpiredDialog dialog);
        void onCancel(AboutTemporaryPasswordExpiredDialog dialog);
    }

    public static AboutTemporaryPasswordExpiredDialog newInstance() {
        return new AboutTemporaryPasswordExpiredDialog();
    }

    public static AboutTemporaryPasswordExpiredDialog newInstanceWithTarget(Fragment target) {
        AboutTemporaryPasswordExpiredDialog dialog = newInstance();
        // onAttach checks this target before the context when it looks for the listener.
        dialog.setTargetFragment(target, 0);
        return dialog;
    }
    /**
     * Notifies the listener first and then closes, so the listener gets the dialog while it is
     * still shown.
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
        setTitleText(getString(R.string.about_temporary_password_expired__title));
        setContentText(getString(R.string.about_temporary_password_expired__content));
        setOkButtonText(getString(R.string.about_temporary_password_expired__republish));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        // With no implementing target fragment and no implementing context, attaching throws
        // AssertionError, so a dialog built by newInstance() alone needs a host that implements
        // the listener.
        if (target != null && target instanceof AboutTemporaryPasswordListener) {
            this.listener = (AboutTemporaryPasswordListener) target;
        } else if (context instanceof AboutTemporaryPasswordListener) {
            this.listener = (AboutTemporaryPasswordListener) context;
        } else {
            throw new AssertionError("Activity or target fragment must implement OnDismissListener");
        }
    }
}
