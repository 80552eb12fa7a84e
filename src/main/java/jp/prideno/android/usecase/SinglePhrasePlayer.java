/*
 * Declares lifecycle calls for playing one phrase, where prepare may throw IOException, plus a
 * completion callback.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

public interface SinglePhrasePlayer {
    void prepare() throws IOException;

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    void release();


    interface PlaybackListener {
        void onCompleted();
    }
}
