/*
 * Stop contract with nested types: StopIdle carries no data, and StopError passes an ErrorKind to
 * ServiceHolder.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface StopControl {

    void stop();

    class StopIdle {
    }

    class StopError extends ServiceHolder {

        public StopError(ErrorKind kind) {
            super(kind);
        }
    }

}
