/*
 * Contract to ask whether playback is active and to stop it.
 */
package jp.prideno.android.usecase;

public interface PlaybackStatus {

    boolean isPlaying();
    void stopPlayback();
}
