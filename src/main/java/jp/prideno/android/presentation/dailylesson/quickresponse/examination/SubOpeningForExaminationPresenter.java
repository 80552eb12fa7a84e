/*
 * Loads the quick-response quiz for the screen shown before the examination. On success it passes
 * the quiz to the fragment for its hint; on failure it shows a quit dialog. Results arrive as
 * sticky EventBus events, so onEventMainThread runs only after register. Because register uses
 * registerSticky, a result posted earlier is still delivered. showLoading and hideLoading only
 * forward to fragment notifications.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import java.util.Objects;

import de.greenrobot.event.EventBus;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;

public class SubOpeningForExaminationPresenter {

    private SubOpeningForExaminationFragment fragment;

    private QuickResponseLoader lessonSaver;
    private EventBus eventBus;

    private LessonId lessonId;

    public SubOpeningForExaminationPresenter(QuickResponseLoader lessonSaver, EventBus eventBus) {
        this.lessonSaver = lessonSaver;
        this.eventBus = eventBus;
    }

    public void showLoading() {
        fragment.notifyStartClicked();
    }

    public void hideLoading() {
        fragment.notifyErrorConfirmed();
    }

    /**
     * Needs setLessonId first; otherwise it throws NullPointerException before any load starts.
     */
    public void saveLesson() {
        Objects.requireNonNull(this.lessonId, "lesson id is null");
        lessonSaver.loadQuickResponse(lessonId);
    }

    public void unregister() {
        // Both methods check registration first, so calling either twice in a row does nothing the
        // second time.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
    }

    public void setFragment(SubOpeningForExaminationFragment fragment) {
        this.fragment = fragment;
    }

    public void setLessonId(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    // event

    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        eventBus.removeStickyEvent(event);
        fragment.bindHint(new QuizSession(event.response));
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        fragment.showQuitDialog();
    }
}
