/*
 * Runs the dialogs shown after a daily lesson quiz result, one at a time, and reports completion
 * through ResultCallback. advance is the single decision point. It checks a pending listening-plus
 * offer, the AudioPlayerContract state, a pending login prompt and a one-time review prompt, in
 * that order. It shows the first one that applies and returns. The dismiss and cancel handlers
 * below call advance again, so the chain goes on until finish runs. The presenter also listens on
 * the shared event bus for the background task's result, which decides whether the login prompt is
 * pending.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragment;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.AudioPlayerContract;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.RecognitionSession;

public class ResultPresenter {

    private BackgroundTask sessionTracker;
    private AudioPlayerContract setupState;
    private Tracker analytics;
    private ResultFragment resultFragment;
    /**
     * These flags are read and cleared by advance. resultPending and reviewPending are set from
     * outside or by the task result, promptShown lets the review prompt appear at most once, and
     * completed keeps finish from running twice.
     */
    private boolean resultPending = false;
    private boolean reviewPending = false;
    private boolean completed = false;
    private boolean promptShown = false;
    /**
     * Set by markRefreshPending and consumed by resume, which then runs advance once.
     */
    private boolean pendingRefresh = false;

    public interface ResultCallback {
        void onDone();
    }

    private RecognitionSession soundPlayer;
    private ResultCallback callback = null;

    public ResultPresenter(BackgroundTask tracker, AudioPlayerContract state,
                           RecognitionSession player, Tracker analytics) {
        this.sessionTracker = tracker;
        this.setupState = state;
        this.soundPlayer = player;
        this.analytics = analytics;
    }

    /**
     * Guarded by completed, so the callback fires at most once even if a later dismissal makes
     * advance reach the end again.
     */
    public void finish() {
        if (completed) {
            return;
        }
        completed = true;
        if (callback != null) {
            callback.onDone();
        }
    }

    public void onGoFormDismissed(GoFormDialog dialog) {
        advance();
    }

    public void onRecommendDismissed(UpdateListeningPlusRecommendDialog dialog) {
        advance();
    }

    public void onPromoteReviewRequested(PromoteReviewDialog dialog) {
        // The rating the user chose goes to isRetryLimitReached; true opens the review form,
        // otherwise the inquiry form.
        if (soundPlayer.isRetryLimitReached(dialog.getRating())) {
            resultFragment.showReviewForm();
        } else {
            resultFragment.showInquiryForm();
        }
    }

    public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
        advance();
    }

    /**
     * The callback must be stored before advance, because if nothing is pending advance ends in
     * finish, which reports done through it.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
        advance();
    }

    public void onPromoteReviewCancelled(PromoteReviewDialog dialog) {
        advance();
    }

    public void onRecommendAccepted(UpdateListeningPlusRecommendDialog dialog) {
        resultFragment.moveToHome();
    }

    public void markRefreshPending(GoFormDialog dialog) {
        pendingRefresh = true;
    }

    /**
     * Unlike setCallback, this discards any login prompt that was pending before the chain starts.
     */
    public void attach(ResultCallback callback) {
        reviewPending = false;
        this.callback = callback;
        advance();
    }

    public void onLeadRegistrationDismissed(LeadRegistrationDialog dialog) {
        advance();
    }

    public void onAbilityDialogDismissed(StartCalculatingUserAbilityDialog dialog) {
        advance();
    }

    public void unregisterFromBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void prepareSound() {
        soundPlayer.prepare();
    }

    /**
     * Registers on the bus if needed before starting the background task, so its result can reach
     * onEventMainThread.
     */
    public void resume() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        sessionTracker.execute();
        // A refresh marked while a form dialog was open continues the dialog chain here, once.
        if (pendingRefresh) {
            pendingRefresh = false;
            advance();
        }
    }

    /**
     * The sticky event is removed so it is handled once. An incomplete task leaves the login
     * prompt pending, and a completed one clears it.
     */
    public void onEventMainThread(BackgroundTask.TaskResult taskResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(taskResult);
        setReviewPending(!taskResult.completed);
    }

    public void setFragment(ResultFragment resultFragment) {
        this.resultFragment = resultFragment;
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * Sends one tracking event whose payload holds a fixed lesson label and the given score.
     */
    public void sendScoreAnalytics(int score) {
        HashMap<String,Object> payload = new HashMap<>();
        payload.put("lesson2", "内容理解クイズ");
        payload.put("score", score);
        analytics.trackReproEvent("【画面】デイリーレッスン個別結果", payload);
    }

    public void setReviewPending(boolean pending) {
        this.reviewPending = pending;
    }

    public void setResultPending(boolean pending) {
        this.resultPending = pending;
    }

    // Shows the next pending dialog, or finishes when none is left.
    public void advance() {
        if (resultPending) {
            resultPending = false;
            resultFragment.showListeningPlusDialog();
            return;
        }

        // Unlike the flag-based steps, this one depends only on isPlaying, so it is taken on every
        // call while isPlaying reports false. Playback is stopped before the ability dialog opens.
        if (!setupState.isPlaying()) {
            setupState.stopPlayback();
            resultFragment.showAbilityDialog();
            return;
        }

        if (reviewPending) {
            reviewPending = false;
            resultFragment.showLoginDialog();
            return;
        }

        // promptShown is set before the dialog opens, so later advance calls go on to finish even
        // though isComplete still holds.
        if (!promptShown && soundPlayer.isComplete()) {
            promptShown = true;
            resultFragment.showPromoteReviewDialog();
            return;
        }

        finish();
    }

    /**
     * A task error is only removed from the sticky store; reviewPending keeps its previous value.
     */
    public void onEventMainThread(BackgroundTask.TaskError err) {
        SharedInstanceHolder.getInstance().removeStickyEvent(err);
    }
}
