/*
 * Contract for loading a progress count in the background. loadProgressCount returns a Future, and
 * the outcome types are ProgressCountSuccess with the count or ProgressCountFailure with an
 * ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface ProgressCountUseCase {
    Future<?> loadProgressCount();

    class ProgressCountFailure extends ServiceHolder {
        public ProgressCountFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class ProgressCountSuccess {
        public final int count;

        public ProgressCountSuccess(int count) {
            this.count = count;
        }
    }

}
