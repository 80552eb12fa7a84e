/*
 * Wraps a MediaPlayer obtained from a PlayerFactory and null-checks the player before start,
 * pause, resume and release. The pausedWhilePlaying flag makes resume restart playback only after
 * a pause that actually interrupted playback. Following MediaPlayer's rules, prepareSource has to
 * run before play.
 */
package jp.prideno.android.liaisontraining;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;

public class AudioPlayer {
    private MediaPlayer player;
    /**
     * Set only when pause() stops a playing player, and cleared by resume(), so resume() after an
     * idle pause does nothing.
     */
    private boolean pausedWhilePlaying = false;

    public AudioPlayer(PlayerFactory factory) {
        player = factory.createPlayer();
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
        if (player != null && player.isPlaying()) {
            pausedWhilePlaying = true;
            player.pause();
        }
    }

    public void resume() {
        if (player != null && pausedWhilePlaying) {
            pausedWhilePlaying = false;
            player.start();
        }
    }

    public void prepareSource(String audioPath) throws IOException {
        player.setDataSource(audioPath);
        player.prepare();
    }
}
