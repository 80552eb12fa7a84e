/*
 * Two-method interface to query playing state and start playback.
 */
package jp.prideno.android.usecase;

public interface PlaybackControl {
    boolean isPlaying();

    void start();
}
