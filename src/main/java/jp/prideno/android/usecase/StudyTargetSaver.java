/*
 * Declares an asynchronous speed save that returns a Future, with a success marker and an
 * ErrorKind-tagged error as its outcome types.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface StudyTargetSaver {

    public class SpeedSuccess { }

    public class SpeedError extends ServiceHolder {

        public SpeedError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    Future<?> applySpeed(double speed);
}
