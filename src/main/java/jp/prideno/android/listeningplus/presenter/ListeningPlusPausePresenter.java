/*
 * Backs the Listening Plus pause dialog: button clicks go to dismiss methods on the dialog, and
 * onStart loads the teacher whose icon the dialog shows. onStart uses sticky registration, so a
 * TeacherLoaded event that was already posted is delivered at once, and the handlers then remove
 * the sticky event. Instances come from ListeningPlusPausePresenterFactory, and setDialog must be
 * called before onStart.
 */
package jp.prideno.android.listeningplus.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.listeningplus.ListeningPlusPauseDialog;

public class ListeningPlusPausePresenter {

    private TeacherContract controller;

    private ListeningPlusPauseDialog dialog;

    /**
     * Package-private, so code outside this package gets instances through
     * ListeningPlusPausePresenterFactory.
     */
    ListeningPlusPausePresenter(TeacherContract controller) {
        this.controller = controller;
    }

    public void onContinueClick() {
        dialog.dismissAndReturnToLesson();
    }

    public void onStopClick() {
        dialog.dismissAndLeave();
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void onStart() {
        SharedInstanceHolder.getInstance().registerSticky(this);
        controller.loadTeacher();
    }

    public void registerBus() {
        // register is called only when isRegistered returns false. unregisterBus calls unregister without this check.
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void setDialog(ListeningPlusPauseDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded teacherLoaded) {
        SharedInstanceHolder.getInstance().removeStickyEvent(teacherLoaded);
        dialog.loadTopImageUrl(teacherLoaded.teacher.getIconImageUrl());
    }

    /**
     * A load error is only removed from sticky storage, and the dialog keeps its current image.
     */
    public void onEventMainThread(TeacherContract.TeacherLoadError teacherLoadError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(teacherLoadError);
    }
}
