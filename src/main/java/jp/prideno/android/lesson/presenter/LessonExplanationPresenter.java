/*
 * Coordinates the lesson detail screen: it loads the lesson result, fills the fragment's items,
 * and takes a selected lesson through enrollment and selection. Each service reports back through
 * events on the shared EventBus, and each handler first removes its sticky copy. An unlocked
 * lesson goes to the enroll service. Its PhraseRequest either prompts a download or passes the id
 * to the ticket service, and that service's EmptyResult then navigates to the lesson. The user
 * from the last LessonResult decides whether a locked lesson can be opened with a ticket. The
 * enroll and select failure handlers re-enable item clicks.
 */
package jp.prideno.android.lesson.presenter;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.CourseLessonsLoader;
import jp.prideno.android.usecase.LessonResultLoader;
import jp.prideno.android.usecase.PhraseLoader;
import jp.prideno.android.usecase.Recorder;
import jp.prideno.android.presentation.fragment.dailylesson.LessonExplanationFragment;

public class LessonExplanationPresenter {

    private LessonResultLoader lessonService;
    private PhraseLoader enrollService;
    private Recorder settingsService;
    private CourseLessonsLoader ticketService;
    private Tracker analytics;
    private LessonExplanationFragment fragment;
    /**
     * Null until the first LessonResult; selectLesson treats null as having no ticket to offer.
     */
    private User user;
    /**
     * Keeps the tutorial to one showing until resetPrompt or dismissPrompt clears it.
     */
    private boolean promptShown = false;
    /**
     * Set by the first LessonResult and never cleared, so later load errors only hide the progress
     * bar.
     */
    private boolean loaded = false;
    /**
     * Last lesson passed to selectLesson. EmptyResult and restoreLesson use it to navigate.
     */
    private Lesson lesson = null;

    public LessonExplanationPresenter(LessonResultLoader lessonService, PhraseLoader enrollService, Recorder settingsService, CourseLessonsLoader ticketService, Tracker analytics) {
        this.lessonService = lessonService;
        this.enrollService = enrollService;
        this.settingsService = settingsService;
        this.ticketService = ticketService;
        this.analytics = analytics;
    }

    public void reloadLesson() {
        fragment.showProgressBar();
        lessonService.load();
    }

    public void selectLesson(Lesson lesson) {
        this.lesson = lesson;
        // Clicks stay off until a handler or a dialog callback such as onConsumeTicketDismissed
        // turns them back on.
        fragment.setItemsClickable(false);
        if (!lesson.isLocked()) {
            fragment.showProgressBar();
            enrollService.loadLessonById(lesson.getId());
        } else {
            // A ticket is offered only when a user is known, isMemberBeforeTicketDeadline holds
            // and lessons remain. For example, 2 remaining shows the consume dialog with 2, while
            // 0 remaining shows the no-free-lesson dialog.
            if (user != null && user.isMemberBeforeTicketDeadline() && user.getNumOfRemainingLessons() > 0) {
                fragment.showConsumeTicketDialog(lesson.getId(), lesson.getSequenceId(), user.getNumOfRemainingLessons());
            } else {
                fragment.showNoFreeLessonDialog();
            }
        }
    }

    public void resetPrompt() {
        settingsService.start();
        // Clearing promptShown lets the next LessonResult show the tutorial again.
        promptShown = false;
    }

    public void dismissPrompt() {
        settingsService.start();
        promptShown = false;
        fragment.clickQuizItem();
    }

    /**
     * Bypasses the lock check and leaves lesson unchanged. A later EmptyResult therefore navigates
     * to whatever lesson was selected before, or shows the lead dialog if none was.
     */
    public void enroll(int lessonId) {
        fragment.showProgressBar();
        enrollService.loadLessonById(lessonId);
    }

    public void register() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void onConsumeTicketDismissed() {
        fragment.setItemsClickable(true);
    }

    public void restoreLesson() {
        fragment.setItemsClickable(true);
        // With no prior selection, the cancellable lead dialog is shown instead of navigating.
        if (lesson != null) {
            fragment.navigateToLesson(lesson.getSequenceId());
        } else {
            fragment.showLeadDialogWithCancel();
        }
    }

    public void onRegistrationDenied() {
        fragment.setItemsClickable(true);
    }

    public void showError(ContentsException exception) {
        fragment.showDownloadDialog(exception);
    }

    public void handleFailure(ErrorKind errorKind) {
        // Network errors show the unlock dialog, IO errors the subscription dialog and any other
        // kind the lead dialog; clicks are re-enabled in each case.
        if (errorKind == ErrorKind.Network) {
            fragment.showLessonUnlockDialog();
        } else if (errorKind == ErrorKind.IO) {
            fragment.showSubscriptionDialog();
        } else {
            fragment.showLeadDialog();
        }
        fragment.setItemsClickable(true);
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void onPremiumRegistrationClick() {
        fragment.setItemsClickable(true);
        fragment.navigateToCoursePage();
    }

    public void restart() {
        // Unlike reloadLesson, this registers first and re-enables clicks; the guard avoids
        // EventBus rejecting a duplicate registration.
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        fragment.showProgressBar();
        fragment.setItemsClickable(true);
        lessonService.load();
    }

    public void setFragment(LessonExplanationFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(final LessonResultLoader.LessonResult message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        loaded = true;
        // The user is stored before anything reads it. The tutorial check below calls
        // user.getTargetLessonId() when it gets that far, so the result's user must then be
        // non-null.
        this.user = message.user;
        if (message.lessonTitle != null) {
            fragment.setLessonImage(message.lessonTitle);
        }
        if (message.sourceText != null) {
            fragment.loadTeacherImage(message.sourceText);
        }
        fragment.setQuizItem(message.isPassed, message.totalCount, message.correctCount, message.currentRank, message.scorePoints);
        fragment.setDictationItem(message.isFirstAttempt, message.maxScore, message.minScore, message.previousRank, message.attemptCount);
        fragment.setCommentaryItem(message.isFirstAttempt, message.targetRank);
        fragment.setSpeakingItem(message.isRecommended, message.elapsedSeconds, message.remainingSeconds, message.lastRank, message.streakDays);
        if (message.isReviewed) {
            fragment.setQuickResponseItem(message.wordTotal, message.wordPassed, message.bestRank, message.durationSeconds);
        }
        // Visibility is set on every result, but the item data changes only when reviewed, so a
        // hidden item keeps its previous values.
        fragment.setQuickResponseVisible(message.isReviewed);
        fragment.setLessonTitle(message.targetText);
        fragment.setCanDoText(message.audioFileName);
        fragment.setDescriptionText(message.imageFileName);
        fragment.setNavigationLessons(message.currentLesson, message.nextLesson);
        fragment.hideProgressBar();
        // Show the tutorial once, unless already recording or a target lesson is set
        if (!settingsService.isRecording() && !promptShown && user.getTargetLessonId() <= 0) {
            fragment.showTutorialWhenLaidOut(message.sourceText);
            promptShown = true;
        }
        HashMap<String, Object> attributes = new HashMap<>();
        // The only tracked attribute is the lesson number under the key lesson1, sent with a fixed
        // screen event name.
        attributes.put("lesson1", message.lessonNumber);
        analytics.trackReproEvent("【画面】デイリーレッスン詳細", attributes);
    }

    public void onEventMainThread(LessonResultLoader.LessonLoadError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.hideProgressBar();
        // Once a result has been shown, a failed reload keeps the existing content instead of
        // opening a dialog.
        if (loaded) {
            return;
        }
        if (message.errorKind == ErrorKind.Network) {
            fragment.showConsumeTicketConfirm();
        } else {
            fragment.showLeadDialogWithCancel();
        }
    }

    public void onEventMainThread(PhraseLoader.PhraseRequest message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        // A shuffled request ends at a download prompt with progress hidden. Otherwise progress
        // stays visible until the ticket service's event arrives.
        if (message.shuffled) {
            fragment.hideProgressBar();
            fragment.showDownloadLessonContentsDialog(message.lessonId);
        } else {
            ticketService.selectLesson(message.lessonId);
        }
    }

    public void onEventMainThread(PhraseLoader.PhraseLoadError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.setItemsClickable(true);
        fragment.hideProgressBar();
        if (message.errorKind == ErrorKind.Network) {
            fragment.showLessonUnlockDialog();
        } else {
            fragment.showLeadDialog();
        }
    }

    public void onEventMainThread(CourseLessonsLoader.EmptyResult message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.setItemsClickable(true);
        fragment.hideProgressBar();
        // An empty result counts as success and navigates to the selected lesson's sequence id. If
        // the flow came through enroll with no earlier selectLesson, the lead dialog is shown
        // instead.
        if (lesson != null) {
            fragment.navigateToLesson(lesson.getSequenceId());
        } else {
            fragment.showLeadDialog();
        }
    }

    public void onEventMainThread(CourseLessonsLoader.NetworkLoadError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.setItemsClickable(true);
        fragment.hideProgressBar();
        if (message.errorKind == ErrorKind.Network) {
            fragment.showLessonUnlockDialog();
        } else {
            fragment.showLeadDialog();
        }
    }
}
