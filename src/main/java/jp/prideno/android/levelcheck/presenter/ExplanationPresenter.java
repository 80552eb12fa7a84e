/*
 * Routes the explanation screen's Next button and the caution dialog's outcomes to navigation
 * calls on an ExplanationFragment. The answered flag, set from outside through setAnswered,
 * decides whether Next skips or starts. Confirming the caution resets the shared SessionControl
 * and skips, while dismissing it runs the AsyncAction and goes back. setExplanationFragment must
 * be called before any handler.
 */
package jp.prideno.android.levelcheck.presenter;

import jp.prideno.android.usecase.AsyncAction;
import jp.prideno.android.usecase.SessionControl;
import jp.prideno.android.presentation.dialog.levelcheck.LevelCheckCautionDialog;
import jp.prideno.android.presentation.fragment.levelcheck.ExplanationFragment;

public class ExplanationPresenter {

    private AsyncAction interactor;

    private SessionControl pauseController;

    private ExplanationFragment explanationFragment;

    private boolean answered;

    public ExplanationPresenter(AsyncAction interactor, SessionControl pauseController) {
        this.interactor = interactor;
        this.pauseController = pauseController;
    }

    public void onCautionConfirmed(LevelCheckCautionDialog dialog) {
        pauseController.reset();
        explanationFragment.requestSkip();
    }

    public void showCautionDialog() {
        explanationFragment.showCautionDialog();
    }

    public void onCautionDismissed(LevelCheckCautionDialog dialog) {
        interactor.execute();
        explanationFragment.requestBack();
    }

    public void onNextPressed() {
        // The session control is reset on both paths, before the fragment navigates.
        pauseController.reset();
        if (answered) {
            explanationFragment.requestSkip();
        } else {
            explanationFragment.requestStart();
        }
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setExplanationFragment(ExplanationFragment explanationFragment) {
        this.explanationFragment = explanationFragment;
    }
}
