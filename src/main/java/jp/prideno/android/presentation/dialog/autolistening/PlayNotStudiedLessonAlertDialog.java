/*
 * Asks the user to confirm playing a lesson that has not been studied, and reports only the OK
 * answer. The fragment passed to newInstance becomes the target fragment, which onCreateDialog
 * casts to PlayNotStudiedLessonAlertListener for the OK handler to call. Cancel only dismisses,
 * with no callback.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

/**
 * 
 */
public class PlayNotStudiedLessonAlertDialog extends DialogFragment {

    /**
     * Stores the caller as target fragment with request code 0, which is where onCreateDialog
     * later looks for the listener.
     */
    public static PlayNotStudiedLessonAlertDialog newInstance(Fragment target) {
        PlayNotStudiedLessonAlertDialog dialog = new PlayNotStudiedLessonAlertDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read each time the dialog is built; a target that does not implement the listener makes
        // this cast throw ClassCastException.
        final PlayNotStudiedLessonAlertListener listener = (PlayNotStudiedLessonAlertListener) getTargetFragment();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.autolistening_play_not_studied__title)
                .setMessage(R.string.autolistening_play_not_studied__message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the listener this DialogFragment rather than the DialogInterface
                        // argument.
                        listener.onPlayNotStudiedConfirmed(PlayNotStudiedLessonAlertDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface PlayNotStudiedLessonAlertListener {
        void onPlayNotStudiedConfirmed(PlayNotStudiedLessonAlertDialog dialog);
    }
}
