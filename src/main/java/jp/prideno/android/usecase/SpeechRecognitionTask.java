package jp.prideno.android.usecase;

import jp.prideno.android.tracking.dispatch.session.SessionInfo;

/**
 * getRecognizer() returns a SessionInfo.
 */
public interface SpeechRecognitionTask {

    void start();
    SessionInfo getRecognizer();
}
