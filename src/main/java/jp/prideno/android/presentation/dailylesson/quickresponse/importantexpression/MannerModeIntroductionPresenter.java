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
     * start and register both call o only when f(this) is false, so calling both for one showing
     * does not repeat it. start also requests the teacher data.
     */
    public void start() {
        h.a.a.c eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.f(this)) {
            eventBus.o(this);
        }

        audioPlayer.loadTeacher();
    }

    public void stop() {
        // Unlike register, this calls s without checking f first.
        SharedInstanceHolder.getInstance().s(this);
    }

    public void register() {
        h.a.a.c eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.f(this)) {
            eventBus.o(this);
        }
    }

    public void attachDialog(MannerModeIntroductionDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        h.a.a.c eventBus = SharedInstanceHolder.getInstance();
        eventBus.q(event);
        // The loaded teacher data fills the dialog's expression item.
        dialog.showMannerDetail(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        h.a.a.c eventBus = SharedInstanceHolder.getInstance();
        eventBus.q(event);
    }
}
