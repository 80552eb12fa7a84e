/*
 * Loads the assigned teacher for the tutorial dialog and receives the result over the shared event
 * bus. onViewCreated registers with the bus and starts the load. startListening and stopListening
 * tie registration to the dialog's resume and pause. The loaded event sets the dialog's speaker
 * when the teacher has an icon URL. Both result events are removed from the sticky store once
 * handled.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.teacher.TeacherData;

/**
 * QuickResponseTutorialDialogのPresenter
 *
 */
public class TutorialPresenter {
    private QuickResponseTutorialDialog dialog;
    private TeacherContract model;

    public TutorialPresenter(TeacherContract model) {
        this.model = model;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void onViewCreated() {
        final EventBus eventBus = SharedInstanceHolder.getInstance();
        // The check avoids registering twice, which the event bus rejects.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        model.loadTeacher();
    }

    public void stopListening() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void startListening() {
        final EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            // registerSticky also delivers the latest sticky event of each handled type, so a
            // result posted while paused arrives now.
            eventBus.registerSticky(this);
        }
    }

    public void attachDialog(QuickResponseTutorialDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 担当教師のダウンロード完了
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoaded event){
        // Removing the sticky event keeps the next registerSticky from delivering it again.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        final String iconImageUrl = event.teacher.getIconImageUrl();
        // Without an icon URL the speaker is left unchanged.
        if (iconImageUrl == null) {
            return;
        }
        dialog.setTutorialSpeaker(new TeacherData(event.teacher));
    }

    /**
     * 担当教師のダウンロードエラー処理
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TeacherContract.TeacherLoadError event){
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
    }
}
