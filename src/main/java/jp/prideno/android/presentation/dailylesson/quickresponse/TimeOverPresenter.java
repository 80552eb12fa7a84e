package jp.prideno.android.presentation.dailylesson.quickresponse;

import h.a.a.c;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;

public class TimeOverPresenter {

    private TimeOverDialog dialog;
    private TeacherContract teacherContract;

    public TimeOverPresenter(TeacherContract teacherContract) {
        this.teacherContract = teacherContract;
    }

    /**
     * Called from onCreateDialog before onResume's register(), with the same guard. It needs an
     * attached dialog whose progress bar already exists.
     */
    public void show() {
        c eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.f(this)) {
            eventBus.o(this);
        }

        dialog.showProgress();
        teacherContract.loadTeacher();
    }

    public void unregister() {
        // No guard here, in contrast with register().
        SharedInstanceHolder.getInstance().s(this);
    }

    public void register() {
        c eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.f(this)) {
            eventBus.o(this);
        }
    }

    public void attachDialog(TimeOverDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        SharedInstanceHolder.getInstance().q(event);
        String imageUrl = event.teacher.getIconImageUrl();
        if (imageUrl != null) {
            dialog.showIcon(imageUrl);
        }
        dialog.hideProgress();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().q(event);
        dialog.hideProgress();
    }
}
