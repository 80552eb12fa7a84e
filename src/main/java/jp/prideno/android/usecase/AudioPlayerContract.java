/*
 * Declares the two operations a player exposes here: asking whether playback is running and
 * stopping it.
 */
package jp.prideno.android.usecase;

public interface AudioPlayerContract {

    boolean isPlaying();

    void stopPlayback();

}
