/*
 * Reads the stored session and replaces it when it is older than thirty minutes. The replacement
 * gets a fresh token, the current time and the old session's id. Renewal happens only through
 * renewSessionIfExpired, not when the session is read.
 */
package jp.prideno.android.usecase;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.datasource.SelectionStore;
import jp.prideno.android.tracking.dispatch.session.SessionInfo;

/**
 * Class for create session id.
 */
public class SessionManager implements SpeechRecognitionTask {
    // ms単位
    private static final long sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30);

    private SelectionStore store;

    public SessionManager(SelectionStore store) {
        this.store = store;
    }

    private String generateToken(long now) {
        // The token is a random UUID, an underscore and the creation time in ms, so tokens made in
        // the same millisecond still differ by their UUID.
        return UUID.randomUUID().toString() + "_" + String.valueOf(now);
    }

    private boolean isExpired(SessionInfo info) {
        long now = System.currentTimeMillis();
        // The comparison is strictly greater: a session started at 0 expires at now 1,800,001 but
        // not at 1,800,000.
        return (now - info.getStartTimeMillis()) > sessionTimeoutMillis;
    }

    private void renewSession(SessionInfo oldSessionInfo) {
        long now = System.currentTimeMillis();
        SessionInfo renewed = new SessionInfo(
                generateToken(now),
                oldSessionInfo.getSessionId(),
                now
        );
        store.setSessionInfo(renewed);
    }

    @Override
    public SessionInfo getSessionInfo() {
        // Returns the stored session as is; call renewSessionIfExpired first so an expired session
        // is not read.
        return store.getSessionInfo();
    }

    @Override
    public void renewSessionIfExpired() {
        SessionInfo oldSessionInfo = store.getSessionInfo();

        if (isExpired(oldSessionInfo)) {
            renewSession(oldSessionInfo);
        }
    }
}
