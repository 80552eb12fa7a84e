/*
 * Coordinates the end of a conversation-check session: timing, submitting the time, sending a
 * Studyplus result, and a chain of login, review and form dialogs. The close button and the dialog
 * callbacks all lead into showReviewOrFinish. Each call of it shows at most one dialog, and when
 * no dialog is due it submits the stopwatch time plus extraMillis. The submit-result event then
 * fetches a Studyplus submission or finishes, and each Studyplus outcome event ends in
 * finishSession, which reports to the listener once. setFragment and setListener must be called
 * before start or any event.
 */
package jp.prideno.android.dailylesson.commentary.controller;

import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.ConversationTimeSubmitter;
import jp.prideno.android.usecase.PlayerControls;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StudyplusResultDialog;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationCheckFragment;

public class ConversationCheckPresenter {

    /**
     * Time added on top of the stopwatch through addElapsed and included in every submitted and
     * reported duration; for example, a stopwatch at 60000 plus 5000 here gives 65000.
     */
    long extraMillis = 0;
    private TeacherContract iconLoader;
    private StudyplusSubmitter commentSender;
    private ConversationCheckFragment fragment;
    private ConversationCheckFragment.ConversationCheckNavigator listener;
    private RecognitionSession reviewGate;
    private ConversationTimeSubmitter timeReporter;
    private Stopwatch stopwatch;
    /**
     * Lets finishSession report once, although the success, fetch-error, result-ready and
     * submit-error events can each lead to it.
     */
    private boolean finished = false;
    /**
     * Set from BackgroundTask.TaskResult as the inverse of event.completed; when true, the next
     * showReviewOrFinish shows the login dialog once and clears it.
     */
    private boolean reviewDeferred = false;
    /**
     * Limits the review prompt to one showing for each presenter.
     */
    private boolean reviewShown = false;
    private PlayerControls sessionGate;
    private BackgroundTask studyStatus;
    /**
     * Set when the form opens and consumed by onResume, which then continues the dialog chain on
     * return.
     */
    private boolean formSubmitted = false;

    public ConversationCheckPresenter(
            BackgroundTask studyStatusLoader,
            Tracker trackingService,
            RecognitionSession studyReviewGate,
            TeacherContract teacherImageLoader,
            PlayerControls playerControls,
            ConversationTimeSubmitter timeSubmitter,
            StudyplusSubmitter studyplusSubmitter,
            Stopwatch conversationStopwatch) {

        this.studyStatus = studyStatusLoader;
        this.reviewGate = studyReviewGate;
        this.iconLoader = teacherImageLoader;
        this.sessionGate = playerControls;
        this.timeReporter = timeSubmitter;
        this.commentSender = studyplusSubmitter;
        this.stopwatch = conversationStopwatch;
    }

    public void finishSession() {

        if (finished) {
            return;
        }

        finished = true;
        // Stops the stopwatch and uses its returned time plus extraMillis, paired with the
        // Studyplus result already stored by the Tally handler.
        long millis = stopwatch.stop();
        listener.showStudyplusResult(fragment, millis + extraMillis, commentSender.getResult());
    }

    public void addElapsed(long elapsed) {
        extraMillis += elapsed;
    }

    public void onGoFormClosed(GoFormDialog dialog) {
        showReviewOrFinish();
    }

    public void onPromoteReviewShown(PromoteReviewDialog promoteReviewDialog) {
        // When reviewGate.isRetryLimitReached reports true for the dialog's rating, the Google
        // Play form opens; otherwise the inquiry form opens.
        if (reviewGate.isRetryLimitReached(promoteReviewDialog.getRating())) {
            fragment.showGooglePlayForm();
        } else {
            fragment.showInquiryForm();
        }
    }

    public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
        showReviewOrFinish();
    }

    public void onCloseClicked() {
        fragment.reloadPages();
        showReviewOrFinish();
    }

    public void onPromoteReviewCancelled(PromoteReviewDialog dialog) {
        showReviewOrFinish();
    }

    public void onGoFormOpened(GoFormDialog dialog) {
        formSubmitted = true;
    }

    public void onPlayerReady() {
        sessionGate.stop();
        fragment.hideTutorial();
    }

    public void onLeadRegistered(LeadRegistrationDialog dialog) {
        listener.openPremiumIntroduction(fragment);
    }

    public void start() {

        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // Registers first, then starts three loads whose outcomes come back as the events handled
        // below.
        iconLoader.loadTeacher();
        reviewGate.prepare();
        studyStatus.execute();
    }

    public void onLeadDismissed(LeadRegistrationDialog dialog) {
        showReviewOrFinish();
    }

    public void onStudyplusResultDismissed(StudyplusResultDialog dialog) {
        showReviewOrFinish();
    }

    public void onStop() {
        // イベントバスからデタッチして、購読を停止する
        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }

        // Pauses only a started stopwatch, so onResume can tell the first start from a resume.
        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }
    }

    public void onResume() {

        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            // Unlike start, this path registers with registerSticky.
            SharedInstanceHolder.getInstance().registerSticky(this);
        }

        // Continues the flow after the form before the stopwatch step, so a time submitted here is
        // read before the stopwatch resumes.
        if (formSubmitted) {
            formSubmitted = false;
            showReviewOrFinish();
        }

        // The first onResume starts the stopwatch; later ones resume it after onStop has paused
        // it.
        if (stopwatch.isStarted()) {
            stopwatch.resume();
        } else {
            stopwatch.start();
        }
    }

    public void onSessionEnd() {
        // Skips the dialog checks and submits the time at once, as the final branch of
        // showReviewOrFinish does.
        fragment.showProgress();
        long elapsed = stopwatch.getElapsedMillis();
        timeReporter.submitTime(elapsed + extraMillis);
    }

    public void setFragment(ConversationCheckFragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(ConversationCheckFragment.ConversationCheckNavigator listener) {
        this.listener = listener;
    }

    public void setReviewDeferred(boolean reviewDeferred) {
        this.reviewDeferred = reviewDeferred;
    }

    public void showReviewOrFinish() {

        // Example: with reviewDeferred true, the first call shows login. The next call, with
        // reviewGate complete, shows the review prompt. A third call submits the time.
        if (reviewDeferred) {
            reviewDeferred = false;
            fragment.showLoginDialog();
        } else if (!reviewShown && reviewGate.isComplete()) {
            reviewShown = true;
            fragment.showPromoteReviewDialog();
        } else {
            // タイムを記録する
            fragment.showProgress();
            long elapsed = stopwatch.getElapsedMillis();
            timeReporter.submitTime(elapsed + extraMillis);
        }
    }

    // 講師画像の取得
    public void onEventMainThread(TeacherContract.TeacherLoaded event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // The teacher image is shown only while sessionGate reports it is not active.
        if (!sessionGate.isActive()) {
            fragment.showTeacherImage(event.teacher.getIconImageUrl());
        }
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
    }

    // タイム更新
    public void onEventMainThread(ConversationTimeSubmitter.SubmitSuccess event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();

        // When synced, the submitter is reset and a fresh submission is fetched, and its outcome
        // event later calls finishSession; otherwise the session finishes at once.
        if (commentSender.isSynced()) {
            commentSender.reset();
            commentSender.fetchSubmission();
        } else {
            finishSession();
        }
    }

    public void onEventMainThread(ConversationTimeSubmitter.SubmitFailure event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        // ネットワークエラーだった場合で場合分けする
        if (event.errorKind == ErrorKind.Network) {
            fragment.showLeaveConfirmDialog();
        } else {
            fragment.showErrorDialog();
        }
    }

    public void onEventMainThread(StudyplusSubmitter.Tally event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        final String format = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        // Formats with Locale.US so the counts use ASCII digits. The stored time is the stopwatch
        // alone, without extraMillis.
        final String comment = String.format(Locale.US,
                format, event.correct, event.total,
                fragment.getString(R.string.studyplus__send_title__conversation_check));
        commentSender.setResult(comment, stopwatch.getElapsedMillis());
    }

    public void onEventMainThread(StudyplusSubmitter.FetchError event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        finishSession();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        finishSession();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        finishSession();
    }

    public void onEventMainThread(BackgroundTask.TaskResult event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // An incomplete task defers the review: completed false sets reviewDeferred true, and
        // completed true clears it.
        setReviewDeferred(!event.completed);
    }

    public void onEventMainThread(BackgroundTask.TaskError event) {

        // The error only consumes the event, so reviewDeferred keeps its prior value.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
    }
}
