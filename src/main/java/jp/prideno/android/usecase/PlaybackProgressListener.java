/*
 * Receives playback progress as a percentage; nested classes signal completion and an
 * ErrorKind-carrying failure.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface PlaybackProgressListener {

    void onProgress(int percentage);

    class ProgressDone {
    }

    class ProgressFailure extends ServiceHolder {
        public ProgressFailure(ErrorKind kind) {
            super(kind);
        }
    }
}
