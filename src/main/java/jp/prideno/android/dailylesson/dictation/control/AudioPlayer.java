package jp.prideno.android.dailylesson.dictation.control;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;

public class AudioPlayer {

    private MediaPlayer player;
    /**
     * Set by pause() and cleared by resume(), so each pause allows at most one resume() call
     * to start the player.
     */
    private boolean pausedByApp = false;

    public AudioPlayer(PlayerFactory playerFactory) {
        player = playerFactory.createPlayer();
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void pause() {
        // Pausing an idle player leaves pausedByApp unchanged, so resume() will not start a player
        // this class never paused.
        if (player != null && player.isPlaying()) {
            pausedByApp = true;
            player.pause();
        }
    }

    // Only restarts playback that was paused through pause().
    public void resume() {
        if (player != null && pausedByApp) {
            pausedByApp = false;
            player.start();
        }
    }

    public void load(String audioFilePath) throws IOException {
        player.setDataSource(audioFilePath);
        player.prepare();
    }
}
