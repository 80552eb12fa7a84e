/*
 * Holds a session id, the previous session id and the session start time in milliseconds. It has
 * no setters, so the values are fixed when it is built. EventEnricher reads both ids.
 */
package jp.prideno.android.tracking.dispatch.session;

public class SessionInfo {
    private String sessionId;
    private String preSessionId;
    private long startTimeMillis;

    public SessionInfo(String sessionId, String preSessionId, long startTimeMillis) {
        this.sessionId = sessionId;
        this.preSessionId = preSessionId;
        this.startTimeMillis = startTimeMillis;
    }

    public String getPreSessionId() {
        return preSessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }
}
