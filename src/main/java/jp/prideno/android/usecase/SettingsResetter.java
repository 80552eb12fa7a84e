/*
 * Declares a reset call with no return value, plus Success and Failure event types; Success
 * carries no data.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface SettingsResetter {

    void reset();


    class Success {
    }


    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }
}
