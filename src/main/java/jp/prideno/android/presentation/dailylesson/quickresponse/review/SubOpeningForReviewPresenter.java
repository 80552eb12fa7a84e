/*
 * Drives the screen shown before a review starts: it loads the quick response set and the lesson
 * background image for one lesson id and receives both results as sticky events on the main
 * thread. It hands the fragment a new quiz session, an image path or a retry dialog. setFragment
 * and setLessonId must be called before loadLesson, which throws if the id is null.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import java.util.Objects;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.lessoncheck.LessonBackgroundLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;

public class SubOpeningForReviewPresenter {

    private LessonId lessonId;
    private de.greenrobot.event.EventBus eventBus;
    private SubOpeningForReviewFragment fragment;
    private LessonBackgroundLoader reviewSession;
    private QuickResponseLoader lessonEvents;

    public SubOpeningForReviewPresenter(QuickResponseLoader lessonEvents, LessonBackgroundLoader reviewSession, de.greenrobot.event.EventBus eventBus) {
        this.lessonEvents = lessonEvents;
        this.reviewSession = reviewSession;
        this.eventBus = eventBus;
    }

    public void onFragmentStart() {
        fragment.closeScreen();
    }

    public void onErrorConfirmed() {
        fragment.goToLessonList();
    }

    public void loadLesson() {
        Objects.requireNonNull(lessonId, "lesson id is null");
        // Registered before the load, so a result that arrives before onResume is not lost.
        registerEvents();
        lessonEvents.loadQuickResponse(lessonId);
        reviewSession.loadBackground(lessonId);
    }

    /**
     * The isRegistered checks let register and unregister be called repeatedly without registering
     * the presenter twice or unregistering it when absent.
     */
    public void unregisterEvents() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void registerEvents() {
        if (!eventBus.isRegistered(this)) {
            // registerSticky also delivers at once the latest sticky event already posted for each
            // handled type.
            eventBus.registerSticky(this);
        }
    }

    public void setFragment(SubOpeningForReviewFragment fragment) {
        this.fragment = fragment;
    }

    public void setLessonId(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        // Each handler removes the sticky event it received so a later registration does not
        // replay an old result.
        eventBus.removeStickyEvent(event);
        fragment.showLesson(new QuizSession(event.response));
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        fragment.showRetryDialog();
    }

    public void onEventMainThread(LessonBackgroundLoader.ImageSuccess event) {
        eventBus.removeStickyEvent(event);
        fragment.showBackgroundImage(event.imagePath);
    }

    public void onEventMainThread(LessonBackgroundLoader.ImageFailure event) {
        eventBus.removeStickyEvent(event);
    }
}
