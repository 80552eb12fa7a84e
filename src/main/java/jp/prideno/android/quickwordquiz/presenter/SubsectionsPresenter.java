/*
 * Lists a section's subsections and handles finishing one. loadSubsections registers on the shared
 * EventBus, shows progress and asks the submitter to load, and the results come back to the
 * main-thread handlers. Finishing a subsection records progress and starts a lesson-update check.
 * The result of that check either shows a download dialog or submits the training summary, and a
 * successful submit opens the quiz. The submit and check failures, like showLoadError, show a
 * network, file or unknown error and reattach the item click listener that finishing detached.
 */
package jp.prideno.android.quickwordquiz.presenter;

import de.greenrobot.event.EventBus;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.ListeningTrainingContract;
import jp.prideno.android.usecase.LessonUpdateChecker;
import jp.prideno.android.usecase.TrainingSubmitter;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SubsectionsFragment;

public class SubsectionsPresenter {

    private TrainingSubmitter subsectionLoader;
    private LessonUpdateChecker trainingLoader;
    private ListeningTrainingContract summaryRecorder;
    private SubsectionsFragment subsectionsFragment;
    /**
     * Set by the first successful load and never cleared, so a later failed reload shows no retry
     * dialog over the list already shown.
     */
    private boolean loaded = false;

    public SubsectionsPresenter(TrainingSubmitter subsectionLoader, LessonUpdateChecker trainingLoader, ListeningTrainingContract summaryRecorder) {
        this.subsectionLoader = subsectionLoader;
        this.trainingLoader = trainingLoader;
        this.summaryRecorder = summaryRecorder;
    }

    public void loadSubsections(int sectionNumber) {
        final EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) eventBus.register(this);
        // The listener is attached here so items can be chosen again after a previous finish
        // detached it.
        subsectionsFragment.attachItemClickListener();
        subsectionsFragment.showProgressBar();
        subsectionLoader.loadSubsections(sectionNumber);
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void reloadSubsection(int sectionNumber) {
        // Does not register on the bus; it relies on an earlier loadSubsections.
        subsectionsFragment.showProgressBar();
        subsectionLoader.loadSubsections(sectionNumber);
    }

    public void onSubsectionFinished(int totalNumOfQuizzes, int totalNumOfCorrects) {
        // The listener is detached so that no further item can be chosen while the record, check
        // and submit steps run. Progress is recorded before the check starts, and the check's
        // result handler later reads getTrainingSummary from the same recorder.
        subsectionsFragment.detachItemClickListener();
        subsectionsFragment.showProgressBar();
        summaryRecorder.recordProgress(totalNumOfQuizzes, totalNumOfCorrects);
        trainingLoader.checkLessonUpdate(totalNumOfQuizzes);
    }

    public void setSubsectionsFragment(SubsectionsFragment subsectionsFragment) {
        this.subsectionsFragment = subsectionsFragment;
    }

    public void saveSummary(String sectionName, int totalCorrect, int totalElapsed, int numOfStudy) {
        summaryRecorder.saveResult(sectionName, totalCorrect, totalElapsed, numOfStudy);
    }

    public void onEventMainThread(TrainingSubmitter.SubsectionsLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        loaded = true;
        subsectionsFragment.showSubsections(event.subsections);
        subsectionsFragment.hideProgressBar();
    }

    public void onEventMainThread(TrainingSubmitter.SubsectionLoadFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        subsectionsFragment.hideProgressBar();
        if (loaded) return;
        subsectionsFragment.showRetryDialog();
    }

    public void showFailure(ContentsException e) {
        subsectionsFragment.showError(e);
    }

    public void showLoadError(ErrorKind errorKind) {
        // Network and IO get their own messages; any other kind, including null, shows the unknown
        // error. The listener is then reattached so an item can be chosen again.
        if (errorKind == ErrorKind.Network) {
            subsectionsFragment.showNetworkError();
        } else if (errorKind == ErrorKind.IO) {
            subsectionsFragment.showWriteFileError();
        } else {
            subsectionsFragment.showUnknownError();
        }
        subsectionsFragment.attachItemClickListener();
    }

    public void onEventMainThread(TrainingSubmitter.SummarySubmitted event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        subsectionsFragment.hideProgressBar();
        subsectionsFragment.openQuickWordQuiz();
    }

    public void onEventMainThread(TrainingSubmitter.SubmitFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        subsectionsFragment.hideProgressBar();
        // Only Network is told apart here; IO and every other kind show the unknown error.
        if (event.errorKind == ErrorKind.Network) {
            subsectionsFragment.showNetworkError();
        } else {
            subsectionsFragment.showUnknownError();
        }
        subsectionsFragment.attachItemClickListener();
    }

    public void onEventMainThread(LessonUpdateChecker.LessonCheckResult event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // When an update is needed, progress is hidden and the download dialog gets the summary.
        // Otherwise the summary is submitted directly, and progress stays on screen until
        // SummarySubmitted or SubmitFailure hides it.
        if (event.needsUpdate) {
            subsectionsFragment.hideProgressBar();
            subsectionsFragment.showDownloadDialog(summaryRecorder.getTrainingSummary());
        } else {
            subsectionLoader.submitSummary(summaryRecorder.getTrainingSummary());
        }
    }

    public void onEventMainThread(LessonUpdateChecker.LessonCheckFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        subsectionsFragment.hideProgressBar();
        // As with submit failures, only Network gets its own message before the listener is
        // reattached.
        if (event.errorKind == ErrorKind.Network) {
            subsectionsFragment.showNetworkError();
        } else {
            subsectionsFragment.showUnknownError();
        }
        subsectionsFragment.attachItemClickListener();
    }
}
