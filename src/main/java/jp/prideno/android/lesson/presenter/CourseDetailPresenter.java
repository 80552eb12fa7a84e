/*
 * Backs a course detail screen. It works out whether the user counts as free, and when a lesson
 * progress update finishes it uses that flag to choose between a login dialog and the
 * post-registration path. subscribe registers stickily on the shared EventBus, so events posted
 * earlier are delivered at once, and then runs the account task; that task's TaskResult sets the
 * flag. refreshLesson shows progress and passes the lesson id on, and a ProgressFinished or
 * ProgressError event ends the progress. setFragment must come before any method that touches the
 * fragment.
 */
package jp.prideno.android.lesson.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.EventLogTasks;
import jp.prideno.android.usecase.LessonProgressContract;
import jp.prideno.android.usecase.SessionGate;
import jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragment;

public class CourseDetailPresenter {

    private LessonProgressContract lessonService;
    private BackgroundTask accountService;
    private EventLogTasks subscriptionService;
    private SessionGate permissionService;
    private Tracker tracker;
    private CourseDetailFragment fragment;
    /**
     * Stays false until a TaskResult arrives, so a ProgressFinished handled before then takes the
     * proceedAfterRegistration path.
     */
    private boolean free = false;

    public CourseDetailPresenter(LessonProgressContract lessonService, BackgroundTask accountService, EventLogTasks subscriptionService, SessionGate permissionService, Tracker tracker) {
        this.lessonService = lessonService;
        this.accountService = accountService;
        this.subscriptionService = subscriptionService;
        this.permissionService = permissionService;
        this.tracker = tracker;
    }

    public void trackScreen() {
        tracker.trackFragment(fragment);
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void subscribe() {
        // subscribe must not be called again before unsubscribe, since EventBus rejects a second
        // registration. Sticky delivery here can reach handlers that use the fragment.
        SharedInstanceHolder.getInstance().registerSticky(this);
        accountService.execute();
    }

    public void refreshLesson(int lessonId) {
        fragment.showProgress();
        lessonService.setLessonId(lessonId);
    }

    public void setFragment(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void onEventMainThread(LessonProgressContract.ProgressFinished message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.hideProgress();
        if (free) {
            fragment.showLoginDialog();
        } else {
            fragment.proceedAfterRegistration();
        }
    }

    public void onEventMainThread(LessonProgressContract.ProgressError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.hideProgress();
        fragment.showSelectCourseDialog();
    }

    public void onEventMainThread(BackgroundTask.TaskResult message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        // Free needs all three checks to fail. For example, completed=false,
        // hasPendingLogs()=false and isEnabled()=false give true, while any one of them true gives
        // false.
        boolean free = !message.completed && !subscriptionService.hasPendingLogs() && !permissionService.isEnabled();
        setFree(free);
    }

    public void onEventMainThread(BackgroundTask.TaskError message) {
        // An error leaves free at its previous value.
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
    }
}
