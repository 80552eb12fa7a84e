/*
 * Declares the action that marks the start of a lesson's commentary, together with the events that
 * report whether a commentary movie exists or that the step failed.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface CommentaryRecordingUseCase {

    void startRecording();

    class MovieAvailability {
        public MovieAvailability(boolean isAvailable) {
        }
    }

    /**
     * Carries the ErrorKind of a failed startRecording to subscribers through ServiceHolder.
     */
    class RecordingError extends ServiceHolder {
        public RecordingError(ErrorKind error) {
            super(error);
        }
    }
}
