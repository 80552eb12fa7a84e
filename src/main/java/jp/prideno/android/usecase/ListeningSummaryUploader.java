/*
 * Declares an upload of a listening training summary that returns nothing, along with its outcome
 * types: success, an ErrorKind-tagged error, a failure that wraps a ContentsException, and
 * progress in percent.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.client.ServiceHolder;

public interface ListeningSummaryUploader {

    public class UploadSuccess { }

    public class UploadError extends ServiceHolder {

        public UploadError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    public class UploadFailure {

        public final ContentsException cause;

        public UploadFailure(ContentsException ce) {
            cause = ce;
        }
    }

    public class UploadProgress {
        public final int percent;

        public UploadProgress(int percent) {
            this.percent = percent;
        }
    }

    void upload(ListeningPlusTrainingSummary summary);
}
