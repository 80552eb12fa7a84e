/*
 * Contract to renew the session when it has expired and to return the current SessionInfo.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.tracking.dispatch.session.SessionInfo;

public interface SpeechRecognitionTask {

    void renewSessionIfExpired();
    SessionInfo getSessionInfo();
}
