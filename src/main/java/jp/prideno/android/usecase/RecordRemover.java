/*
 * Declares removing a record by playback notice id as background work that returns a Future.
 * RemoveSuccess and RemoveFailure are the results it can report.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface RecordRemover {
    Future<?> remove(String playbackNoticeId);

    class RemoveSuccess {
    }

    class RemoveFailure extends ServiceHolder {
        public RemoveFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
