/*
 * Plays a series of audio sources, one at a time. Each load stops and releases any current player,
 * then creates a fresh MediaPlayer from the factory, sets the source and prepares it
 * synchronously. start, pause, resume and release do nothing while no player is loaded. release
 * also drops the reference, so the next load starts from scratch.
 */
package jp.prideno.android.quickwordquiz.presenter;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;

public class SoundPlayer {

    private MediaPlayer player;
    private boolean pausedByUser = false;
    private PlayerFactory source;

    public SoundPlayer(PlayerFactory source) {
        this.source = source;
    }

    public void start() {
        if (player != null) player.start();
    }

    public void release() {
        if (player != null) player.release();
        // Nulling the reference makes later start, pause and resume calls skip the released
        // player.
        player = null;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            pausedByUser = true;
            player.pause();
        }
    }

    public void resume() {
        if (player != null && pausedByUser) {
            pausedByUser = false;
            player.start();
        }
    }

    public void load(String url) throws IOException {
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
        // Cleared so that a pause of the previous source cannot let resume() start the new one.
        pausedByUser = false;
        player = source.createPlayer();
        player.setDataSource(url);
        player.prepare();
    }

}
