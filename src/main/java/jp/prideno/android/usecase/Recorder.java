/*
 * Declares starting a recording and asking whether one is under way.
 */
package jp.prideno.android.usecase;

public interface Recorder {

    void start();

    boolean isRecording();
}
