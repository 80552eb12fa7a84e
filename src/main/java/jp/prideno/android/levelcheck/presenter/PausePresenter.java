/*
 * Forwards the pause dialog's buttons to a LevelCheckPauseDialog and arranges the dialog when a
 * resume is requested. setPauseDialog must be called first.
 */
package jp.prideno.android.levelcheck.presenter;

import jp.prideno.android.usecase.SessionControl;
import jp.prideno.android.presentation.dialog.levelcheck.LevelCheckPauseDialog;

public class PausePresenter {

    private SessionControl pauseController;

    private LevelCheckPauseDialog pauseDialog;

    public PausePresenter(SessionControl pauseController) {
        this.pauseController = pauseController;
    }

    public void onContinueClick() {
        pauseDialog.onContinuePressed();
    }

    public void onStopClick() {
        pauseDialog.onStopPressed();
    }

    public void onResumeRequested() {
        pauseDialog.showListeningIcon();
        pauseDialog.showContinueButton();

        // The stop button is added only once the SessionControl reports completion; the icon and
        // the continue button always show.
        if (pauseController.isCompleted()) {
            pauseDialog.showStopButton();
        }
    }

    public void setPauseDialog(LevelCheckPauseDialog pauseDialog) {
        this.pauseDialog = pauseDialog;
    }
}
