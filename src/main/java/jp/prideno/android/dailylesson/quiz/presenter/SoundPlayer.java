/*
 * Wraps one MediaPlayer from PlayerFactory to start, pause, resume, release and load audio by
 * path. Every method except load does nothing when the factory returned null.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;

public class SoundPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * Only pause sets this and resume clears it, so resume restarts only playback that was
     * paused here.
     */
    private boolean pausedByUs = false;

    public SoundPlayer(PlayerFactory factory) {
        this.mediaPlayer = factory.createPlayer();
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausedByUs = true;
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && pausedByUs) {
            pausedByUs = false;
            mediaPlayer.start();
        }
    }

    /**
     * prepare is MediaPlayer's blocking call, so play can start as soon as load returns; a failure
     * in either step reaches the caller as IOException.
     */
    public void load(String path) throws IOException {
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
    }
}
