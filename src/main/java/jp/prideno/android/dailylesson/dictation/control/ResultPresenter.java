/*
 * Runs the chain of dialogs on the dictation result screen and then tells a FinishListener that
 * the screen is done. showNextDialog is the single dispatcher: setFinishListener,
 * resumeWithListener, onResume and every dialog close or dismiss callback call it again, and it
 * shows the first dialog whose condition holds. The summary and login branches clear their flag
 * and the review branch sets dialogShown, so each of those fires once; when no branch applies,
 * finishFlow calls the listener. The background task's TaskResult decides whether the login dialog
 * is pending.
 */
package jp.prideno.android.dailylesson.dictation.control;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.AudioPlayerContract;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment;

public class ResultPresenter {

    private ResultFragment fragment;
    private BackgroundTask reviewService;
    private AudioPlayerContract dictationState;
    private RecognitionSession reviewPrompter;
    private Tracker analytics;
    /**
     * Set through setSummaryPending; checked first in showNextDialog.
     */
    private boolean pendingSummary = false;
    /**
     * True when the background task reported it did not complete; cleared when the login dialog is
     * shown or by resumeWithListener.
     */
    private boolean pendingFeedback = false;
    /**
     * Makes finishFlow call the listener at most once per presenter.
     */
    private boolean finishing = false;
    /**
     * Keeps the review prompt to a single showing.
     */
    private boolean dialogShown = false;
    /**
     * Set when a go-form dialog is marked pending; onResume clears it and continues the chain.
     */
    private boolean pendingGoForm = false;
    private FinishListener finishListener = null;

    public ResultPresenter(BackgroundTask reviewService, AudioPlayerContract dictationState, RecognitionSession reviewPrompter, Tracker analytics) {
        this.reviewService = reviewService;
        this.dictationState = dictationState;
        this.reviewPrompter = reviewPrompter;
        this.analytics = analytics;
    }

    /**
     * Later calls, including the ones every dialog callback triggers through showNextDialog,
     * return here without notifying.
     */
    public void finishFlow() {
        if (finishing) {
            return;
        }
        finishing = true;
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    public void onGoFormClosed(GoFormDialog dialog) {
        showNextDialog();
    }

    public void onUpdateDialogClosed(UpdateListeningPlusRecommendDialog dialog) {
        showNextDialog();
    }

    /**
     * The rating from the dialog decides the follow-up: at the retry limit the Google Play dialog
     * is shown, otherwise the inquiry dialog.
     */
    public void showReviewPrompt(PromoteReviewDialog dialog) {
        if (reviewPrompter.isRetryLimitReached(dialog.getRating())) {
            fragment.showGooglePlayDialog();
        } else {
            fragment.showInquiryDialog();
        }
    }

    public void onPromoteReviewClosed(PromoteReviewDialog dialog) {
        showNextDialog();
    }

    /**
     * Setting the listener starts the dialog chain at once, so the fragment must already be set.
     */
    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
        showNextDialog();
    }

    public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
        showNextDialog();
    }

    public void showRecommendDialog(UpdateListeningPlusRecommendDialog dialog) {
        fragment.finishDictation();
    }

    public void markGoFormPending(GoFormDialog dialog) {
        pendingGoForm = true;
    }

    /**
     * Clearing pendingFeedback first means the login dialog is skipped when the chain runs again.
     */
    public void resumeWithListener(FinishListener listener) {
        pendingFeedback = false;
        finishListener = listener;
        showNextDialog();
    }

    public void onLeadDialogClosed(LeadRegistrationDialog dialog) {
        showNextDialog();
    }

    public void onAbilityDialogClosed(StartCalculatingUserAbilityDialog dialog) {
        showNextDialog();
    }

    public void detach() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void prepareReview() {
        reviewPrompter.prepare();
    }

    /**
     * The background task is run again on every resume, and its TaskResult updates
     * pendingFeedback.
     */
    public void onResume() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        reviewService.execute();

        if (pendingGoForm) {
            pendingGoForm = false;
            showNextDialog();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BackgroundTask.TaskResult e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        // An incomplete task marks the login dialog as pending.
        setRecommendPending(!e.completed);
    }

    public void setFragment(ResultFragment fragment) {
        this.fragment = fragment;
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * Sends one analytics event carrying the lesson name and the correct count as its score.
     */
    public void logScore(int correct) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lesson2", "ディクテーション");
        params.put("score", correct);
        analytics.trackReproEvent("【画面】デイリーレッスン個別結果", params);
    }

    public void setRecommendPending(boolean pending) {
        pendingFeedback = pending;
    }

    public void setSummaryPending(boolean pending) {
        pendingSummary = pending;
    }

    // Shows the next pending dialog in priority order, or finishes when none is left.
    public void showNextDialog() {
        // Branches are tried in this order: summary, user ability when nothing is playing, login,
        // then review prompt; with none applicable the flow finishes.
        if (pendingSummary) {
            pendingSummary = false;
            fragment.showUpdateRecommendDialog();
        } else if (!dictationState.isPlaying()) {
            dictationState.stopPlayback();
            fragment.showUserAbilityDialog();
        } else if (pendingFeedback) {
            pendingFeedback = false;
            fragment.showLoginDialog();
        } else if (!dialogShown && reviewPrompter.isComplete()) {
            dialogShown = true;
            fragment.showPromoteReviewDialog();
        } else {
            finishFlow();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BackgroundTask.TaskError e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
    }

    public interface FinishListener {
        void onFinished();
    }
}
