/*
 * Contract for something that can be started and queried for playback.
 */
package jp.prideno.android.usecase;

public interface Playable {
    void start();

    boolean isPlaying();
}
