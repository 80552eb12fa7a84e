/*
 * Loads the teacher for a RecordingErrorDialog and updates the dialog through the shared EventBus.
 * show() registers, shows progress and calls loadTeacher. The result arrives on the main thread as
 * TeacherLoaded or TeacherLoadError; either one hides progress, and TeacherLoaded also shows the
 * icon when it has a URL. attachDialog must run before show or any event, because every handler
 * uses the dialog.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;

public class RecordingErrorPresenter {

    private RecordingErrorDialog dialog;
    private TeacherContract teacherContract;

    public RecordingErrorPresenter(TeacherContract teacherContract) {
        this.teacherContract = teacherContract;
    }

    public void show() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        // EventBus rejects registering the same subscriber twice, so this check is needed when
        // register has already run.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        dialog.showProgress();
        teacherContract.loadTeacher();
    }

    public void unregister() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void register() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            // registerSticky immediately delivers any matching sticky event the bus still holds.
            eventBus.registerSticky(this);
        }
    }

    public void attachDialog(RecordingErrorDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        // Removing the sticky event stops a later registerSticky from handling the same result
        // again.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        String imageUrl = event.teacher.getIconImageUrl();
        if (imageUrl != null) {
            dialog.showIcon(imageUrl);
        }
        dialog.hideProgress();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        dialog.hideProgress();
    }
}
