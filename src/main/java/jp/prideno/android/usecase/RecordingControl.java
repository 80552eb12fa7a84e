/*
 * Declares starting a recording and asking whether one is in progress.
 */
package jp.prideno.android.usecase;

/**
 * 【ViewController】録音の開始と状態の参照を行います。<br />
 */
public interface RecordingControl {

    void startRecording();

    boolean isRecording();

}
