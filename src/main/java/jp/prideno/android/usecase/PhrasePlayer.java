/*
 * Declares phrase playback control (speed, current index and position, play, pause, stop, prepare
 * and release) and a PlaybackListener for stop, finish and error notices.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;

/**
 * Contract for phrase playback. prepare declares IOException.
 */
public interface PhrasePlayer {
    Phrase getPhrase();
    void setSpeed(Speed speed);
    boolean isPlaying();
    int getCurrentIndex();
    int getCurrentPosition();
    void play();
    void pause();
    void stop();
    void prepare() throws IOException;
    void release();

    interface PlaybackListener {
        void onPlaybackStopped();
        void onPlaybackFinished();
        void onPlaybackError();
    }
}
