/*
 * Builds the auto-listening pause dialog, with a stop button, a continue button, an image, a title
 * and a description. newInstance makes the calling fragment its target and passes null to
 * createArguments.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.PauseDialog;

public class AutoListeningPauseDialog extends PauseDialog {

    public static AutoListeningPauseDialog newInstance(Fragment target) {
        AutoListeningPauseDialog dialog = new AutoListeningPauseDialog();
        dialog.setArguments(PauseDialog.createArguments(null));
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @Override
    protected void onCreateContent() {
        // The stop button runs handleSecondButton and the continue button runs handleFirstButton.
        // After either one, the click calls onDismiss with the current dialog.
        setFirstButton(getString(R.string.autolistening_pause__stop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSecondButton();
                DialogFragment fragment = AutoListeningPauseDialog.this;
                fragment.onDismiss(fragment.getDialog());
            }
        });
        setSecondButton(getString(R.string.autolistening_pause__continue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFirstButton();
                DialogFragment fragment = AutoListeningPauseDialog.this;
                fragment.onDismiss(fragment.getDialog());
            }
        });
        loadTopImageRes(R.drawable.ico_auto_listening);
        setTitleRes(R.string.autolistening_pause__title);
        setDescriptionRes(R.string.autolistening_pause__description);
    }
}
