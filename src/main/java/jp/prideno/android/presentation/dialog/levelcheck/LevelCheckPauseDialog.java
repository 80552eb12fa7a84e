/*
 * Specializes PauseDialog for the level check, with an injected PausePresenter that decides what
 * the pause screen shows. On first attach the presenter is injected and given this dialog.
 * Building the content asks the presenter to resume, and the presenter is expected to call the
 * show methods for the icon and buttons. The button clicks go back to the presenter, and the
 * onContinuePressed and onStopPressed methods run the base button handling and then dismiss.
 */
package jp.prideno.android.presentation.dialog.levelcheck;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.levelcheck.presenter.PausePresenter;

public class LevelCheckPauseDialog extends PauseDialog {

    /**
     * Package-private so LevelCheckPauseDialogInjector can assign it.
     */
    PausePresenter pausePresenter;

    public static LevelCheckPauseDialog newInstance(Fragment target, Bitmap bitmap) {
        LevelCheckPauseDialog dialog = new LevelCheckPauseDialog();
        dialog.setTargetFragment(target, 0);
        // The bitmap is packed into the arguments by PauseDialog.createArguments.
        dialog.setArguments(PauseDialog.createArguments(bitmap));
        return dialog;
    }

    @Override
    protected void onCreateContent() {
        pausePresenter.onResumeRequested();
    }

    public void onContinuePressed() {
        // The base first-button handling runs before the dialog is dismissed.
        handleFirstButton();
        dismiss();
    }

    public void onStopPressed() {
        handleSecondButton();
        dismiss();
    }

    public void showListeningIcon() {
        loadTopImageRes(R.drawable.ico_lesson_listening);
    }

    public void showContinueButton() {
        // The button only forwards the click, leaving the outcome to the presenter.
        setFirstButton(getString(R.string.level_check_pause__continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePresenter.onContinueClick();
            }
        });
    }

    public void showStopButton() {
        setSecondButton(getString(R.string.pause__stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePresenter.onStopClick();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs only once. pausePresenter must be non-null after inject for setPauseDialog.
        if (pausePresenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectLevelCheckPauseDialog(this);
            pausePresenter.setPauseDialog(this);
        }
    }
}
