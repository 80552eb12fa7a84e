/*
 * Loads the teacher image for the phoneme-error dialog. loadDialogData registers on the bus, shows
 * progress and requests the teacher. Both the loaded and the error event hide progress, and only a
 * non-null icon URL is loaded. setDialog has to be called before loadDialogData.
 */
package jp.prideno.android.narikiri.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PhonemeErrorDialog;

public class PhonemeErrorDialogPresenter {

    private TeacherContract iconLoader;
    private PhonemeErrorDialog dialog;

    public PhonemeErrorDialogPresenter(TeacherContract teacherLoader) {
        iconLoader = teacherLoader;
    }

    public void loadDialogData() {
        // Registration comes before loadTeacher, so the answer event is received.
        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);

        dialog.showProgress();
        iconLoader.loadTeacher();
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void setDialog(PhonemeErrorDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        String iconImageUrl = event.teacher.getIconImageUrl();
        if (iconImageUrl != null) dialog.loadTeacherImage(iconImageUrl);
        dialog.hideProgress();
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        dialog.hideProgress();
    }
}
