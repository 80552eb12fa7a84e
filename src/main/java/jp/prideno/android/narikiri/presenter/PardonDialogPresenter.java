/*
 * Loads the teacher shown in the pardon dialog. loadDialogData registers on the bus, shows
 * progress and asks the loader for the teacher. Either the loaded or the error event then hides
 * progress. setDialog must precede loadDialogData, and unregisterBus stops event delivery.
 */
package jp.prideno.android.narikiri.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PardonDialog;

public class PardonDialogPresenter {

    private TeacherContract iconLoader;
    private PardonDialog dialog;

    public PardonDialogPresenter(TeacherContract teacherLoader) {
        this.iconLoader = teacherLoader;
    }

    public void loadDialogData() {
        // Registers before requesting, so the teacher reply reaches this presenter.
        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);

        this.dialog.showProgress();
        this.iconLoader.loadTeacher();
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void setDialog(PardonDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        String iconImageUrl = event.teacher.getIconImageUrl();
        // With a null icon URL the dialog keeps no icon, but progress is still hidden.
        if (iconImageUrl != null) {
            dialog.loadIcon(iconImageUrl);
        }
        this.dialog.hideProgress();
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        this.dialog.hideProgress();
    }
}
