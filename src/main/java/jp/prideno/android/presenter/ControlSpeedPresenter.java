/*
 * Lets the dialog pick a playback speed. start requests the stored speed; the loaded value is
 * cached and shown. Picking a different speed saves it, while picking the current one just closes
 * the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.SpeedController;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;

public class ControlSpeedPresenter {

    private SpeedController settings;
    /**
     * Stays Normal until CurrentSpeedLoaded arrives, so a choice made before then is compared with
     * Normal.
     */
    private Speed currentSpeed;
    private ControlSpeedDialog dialog;

    public ControlSpeedPresenter(SpeedController settings) {
        this.currentSpeed = Speed.Normal;
        this.settings = settings;
    }

    public void start() {
        // A sticky registration immediately delivers the last sticky event of each handled type,
        // so a speed posted before start still arrives. The handlers remove it after use.
        SharedInstanceHolder.getInstance().registerSticky(this);
        this.settings.requestSpeed();
    }

    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void changeSpeed(Speed speed) {
        if (this.currentSpeed != speed) {
            // The dialog is not dismissed here; it waits for SpeedChanged.
            this.settings.setSpeed(speed);
        } else {
            this.dialog.dismiss();
        }
    }

    public void setDialog(ControlSpeedDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeedController.CurrentSpeedLoaded ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
        this.dialog.setCurrentSpeed(ignored.speed);
        this.currentSpeed = ignored.speed;
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeedController.SpeedChanged ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
        // Does not update currentSpeed. Only CurrentSpeedLoaded sets it.
        this.dialog.onSpeedSelected(ignored.speed);
    }

}
