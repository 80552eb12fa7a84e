/*
 * Shows a one-button notice about choosing the end lesson. It has no target or listener, so OK
 * only dismisses it and no caller is told.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.prideno.android.R;

/**
 * 
 */
public class SelectEndLessonDialog extends DialogFragment {

    /**
     * Takes no arguments, so nothing has to be carried in a Bundle for recreation.
     */
    public static SelectEndLessonDialog newInstance() {
        return new SelectEndLessonDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The null OK listener leaves dismissal to AlertDialog itself.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.autolistening_select_end__title)
                .setMessage(R.string.autolistening_select_end__message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
