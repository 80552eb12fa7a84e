/*
 * Feeds a lesson pause dialog. Resume and stop simply forward to the dialog. subscribe registers
 * stickily on the shared EventBus and asks the session service for the teacher, and the resulting
 * TeacherLoaded event sets the dialog's top image from the teacher icon URL.
 */
package jp.prideno.android.lesson.presenter;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.dailylesson.DailyLessonPauseDialog;

public class DailyLessonPausePresenter {

    private TeacherContract sessionService;
    private DailyLessonPauseDialog dialog;

    public DailyLessonPausePresenter(TeacherContract sessionService) {
        this.sessionService = sessionService;
    }

    public void resumeLesson() {
        dialog.onContinueDismissed();
    }

    public void stopLesson() {
        dialog.onStopDismissed();
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void subscribe() {
        // Registration comes before the load request, so both an earlier sticky result and a newly
        // posted one reach this presenter. Do not call this after register without unsubscribe,
        // since EventBus rejects duplicates.
        SharedInstanceHolder.getInstance().registerSticky(this);
        sessionService.loadTeacher();
    }

    public void register() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void setDialog(DailyLessonPauseDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        // The icon URL is passed on as it is, including null.
        dialog.loadTopImageUrl(message.teacher.getIconImageUrl());
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
    }
}
