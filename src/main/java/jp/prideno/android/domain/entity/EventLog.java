/*
 * Pairs an event log type with a flag saying whether such a log exists; the setters can change
 * either field, and equals and hashCode depend on both.
 */
package jp.prideno.android.domain.entity;

import jp.prideno.android.domain.valueobject.EventLogType;

public class EventLog {
    private EventLogType eventLogType;

    private boolean exists;

    public EventLog(EventLogType eventLogType, boolean exists) {
        this.eventLogType = eventLogType;
        this.exists = exists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof EventLog)) {
            return false;
        }

        EventLog eventLog = (EventLog) o;

        if (exists() != eventLog.exists()) {
            return false;
        }
        // Types are compared by reference with ==, so two null types count as equal.
        return getEventLogType() == eventLog.getEventLogType();
    }

    public boolean exists() {
        return exists;
    }

    public EventLogType getEventLogType() {
        return eventLogType;
    }

    @Override
    public int hashCode() {
        int result = getEventLogType() != null ? getEventLogType().hashCode() : 0;
        // Example: a null type with exists true hashes to 31*0+1 = 1, and with exists false to 0.
        result = 31 * result + (exists() ? 1 : 0);
        return result;
    }

    public void setEventLogType(EventLogType eventLogType) {
        this.eventLogType = eventLogType;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
