/*
 * Plays one audio source through a MediaPlayer that the factory creates once, at construction.
 * load sets the source and prepares it synchronously. start, pause and resume do nothing when the
 * factory returned null, and resume restarts only playback that this wrapper paused itself.
 */
package jp.prideno.android.quickwordquiz.presenter;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;

public class AudioPlayer {

    private MediaPlayer player;
    /**
     * Set only when pause() actually paused a playing player, so resume() does not start audio
     * that was never playing or had already ended.
     */
    private boolean pausedByUser = false;

    public AudioPlayer(PlayerFactory playerFactory) {
        player = playerFactory.createPlayer();
    }

    public void start() {
        if (player != null) player.start();
    }

    public void release() {
        if (player != null) player.release();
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
        player.setDataSource(url);
        player.prepare();
    }

}
