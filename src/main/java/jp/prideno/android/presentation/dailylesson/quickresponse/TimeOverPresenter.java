/*
 * Loads the teacher for a TimeOverDialog and updates the dialog through the shared EventBus.
 * show() registers, shows progress and calls loadTeacher. A TeacherLoaded or TeacherLoadError
 * event on the main thread hides progress, and TeacherLoaded also shows the icon when it carries a
 * URL. attachDialog must precede show and any event, since every handler uses the dialog.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;

public class TimeOverPresenter {

    private TimeOverDialog dialog;
    private TeacherContract teacherContract;

    public TimeOverPresenter(TeacherContract teacherContract) {
        this.teacherContract = teacherContract;
    }

    public void show() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        // The check avoids registering twice, which EventBus rejects, when register already ran
        // before show.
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
            // registerSticky immediately hands over any matching sticky event the bus still holds.
            eventBus.registerSticky(this);
        }
    }

    public void attachDialog(TimeOverDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        // The sticky event is removed so that a later registerSticky does not replay this result.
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
