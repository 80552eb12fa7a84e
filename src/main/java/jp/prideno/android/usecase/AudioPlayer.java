/*
 * Declares the audio playback operations: prepare, play, pause, stop and release, play a single
 * Phrase, evaluate a speech recognition result, and report whether audio is playing.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;

public interface AudioPlayer {

    void prepare();
    void play();
    void playPhrase(Phrase phrase) throws IOException;
    void pause();
    void stop();
    void release();

    void evaluateSpeech(RecognizeSpeakingResult result) throws IOException;

    boolean isPlaying();

    class CompletionEvent {
    }
}
