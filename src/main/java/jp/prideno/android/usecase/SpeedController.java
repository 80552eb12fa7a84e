/*
 * Declares storing and reading the playback speed, with results delivered as SpeedChanged after
 * setSpeed and CurrentSpeedLoaded after requestSpeed.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.Speed;

public interface SpeedController {
    class SpeedChanged {
        public final Speed speed;

        public SpeedChanged(Speed speed) {
            this.speed = speed;
        }
    }

    class CurrentSpeedLoaded {
        public final Speed speed;

        public CurrentSpeedLoaded(Speed speed) {
            this.speed = speed;
        }
    }

    void setSpeed(Speed speed);

    void requestSpeed();
}
