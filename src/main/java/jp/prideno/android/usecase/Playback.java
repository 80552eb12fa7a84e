/*
 * Declares starting playback and checking whether playback is running.
 */
package jp.prideno.android.usecase;

public interface Playback {
    void play();
    boolean isPlaying();
}
