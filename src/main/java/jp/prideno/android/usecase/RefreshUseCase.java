/*
 * Contract for a background refresh that returns a Future. RefreshSuccess carries no data, while
 * RefreshFailure carries an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface RefreshUseCase {
    Future<?> refresh();

    class RefreshSuccess {
    }

    class RefreshFailure extends ServiceHolder {
        public RefreshFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
