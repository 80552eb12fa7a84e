package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.usecase.TeacherContract;

/**
 * マナーモードダイアログ画面のプレゼンター。
 */
public class MannerModeIntroductionPresenter {

    private MannerModeIntroductionDialog dialog;
    private TeacherContract audioPlayer;

    /**
     * コンストラクタ。
     * @param audioPlayer ティーチャーデータのローダ。
     */
    public MannerModeIntroductionPresenter(TeacherContract audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void onCancelClicked() {
        dialog.dismiss();
    }

    public void onCloseClicked() {
        dialog.dismiss();
    }

    /**
     * start and register both call register or registerSticky only when isRegistered(this) is false, so calling both for one showing
     * does not repeat it. start also requests the teacher data.
     */
    public void start() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        audioPlayer.loadTeacher();
    }

    public void stop() {
        // Unlike register, this calls unregister without checking isRegistered first.
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void register() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
    }

    public void attachDialog(MannerModeIntroductionDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        eventBus.removeStickyEvent(event);
        // The loaded teacher data fills the dialog's expression item.
        dialog.showMannerDetail(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        eventBus.removeStickyEvent(event);
    }
}
