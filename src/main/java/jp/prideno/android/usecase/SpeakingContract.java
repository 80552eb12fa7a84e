/*
 * Declares a speech recognition session: start, recognize a phrase with nativePath, pause, cancel
 * and release, with SpeakingListener receiving cancel, utterance start and end, result and error
 * callbacks.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;

public interface SpeakingContract {
    void start();

    void recognize(Phrase phrase, String nativePath);

    void setListener(SpeakingListener listener);

    void cancel();

    boolean isRunning();

    void pause();

    void release();

    interface SpeakingListener {
        void onCanceled();
        void onUtteranceEnded();

        void onResult(RecognizeSpeakingResult result);

        void onUtteranceStarted();

        void onError(RecognizeSpeakingError error);
    }
}
