/*
 * Drives the opening screen of the dictation lesson: start loads the number of dictations, and the
 * start and retry actions ask the recording task to record the lesson. Outcomes come back as
 * events through the shared instance holder, so the presenter must be registered, via start or
 * startListening, for them to be handled; stop unregisters it. A count event fills in the number
 * of questions, success closes the screen, and failure re-enables start with a network or generic
 * error.
 */
package jp.prideno.android.dailylesson.dictation.control;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.LessonRecordingTask;
import jp.prideno.android.usecase.SyncUseCase;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment;

public class OpeningPresenter {

    private OpeningFragment fragment;
    private LessonRecordingTask flow;

    public OpeningPresenter(LessonRecordingTask flow) {
        this.flow = flow;
    }

    public void showUserSettings() {
        fragment.showUserSettingDialog();
    }

    /**
     * Retry and start both record the lesson; buttons stay disabled until RecordSuccess closes
     * the screen or RecordFailure enables them again.
     */
    public void retryRecording() {
        fragment.showProgressBar();
        fragment.setStartEnabled(false);
        flow.startRecording();
    }

    public void startRecording() {
        fragment.showProgressBar();
        fragment.setStartEnabled(false);
        flow.startRecording();
    }

    public void onStopClick() {
        fragment.retry();
    }

    /**
     * Registration comes before the count load so the resulting DictationCountLoaded event has a
     * receiver.
     */
    public void start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        flow.loadDictationCount();
    }

    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void startListening() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void setFragment(OpeningFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LessonRecordingTask.DictationCountLoaded e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        // Only the question count shown on the screen is updated.
        fragment.setNumOfQuestions(e.dictationCount);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SyncUseCase.SyncUnknownFailure e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        fragment.showUnknownError();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LessonRecordingTask.RecordSuccess e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        fragment.hideProgressBar();
        fragment.dismiss();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LessonRecordingTask.RecordFailure e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        fragment.hideProgressBar();
        fragment.setStartEnabled(true);
        // Network failures get their own message; every other kind shows the generic error.
        if (e.errorKind == ErrorKind.Network) {
            fragment.showNetworkError();
        } else {
            fragment.showUnknownError();
        }
    }
}
