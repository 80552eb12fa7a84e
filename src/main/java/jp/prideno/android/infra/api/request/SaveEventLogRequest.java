/*
 * Wraps a single int event type id for a save request and compares and hashes by that id.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

public class SaveEventLogRequest {
    /**
     * Gson writes the id under the JSON key "eventType".
     */
    @SerializedName("eventType")
    private int eventLogTypeId;

    public SaveEventLogRequest(int eventLogTypeId) {
        this.eventLogTypeId = eventLogTypeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveEventLogRequest)) return false;

        SaveEventLogRequest that = (SaveEventLogRequest) o;

        return getEventLogTypeId() == that.getEventLogTypeId();

    }

    public int getEventLogTypeId() {
        return eventLogTypeId;
    }

    @Override
    public int hashCode() {
        // The int is its own hash, so equal ids always hash equal.
        return getEventLogTypeId();
    }

    public void setEventLogTypeId(int eventLogTypeId) {
        this.eventLogTypeId = eventLogTypeId;
    }
}
