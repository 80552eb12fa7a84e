/*
 * Wraps a single int type id for a save request and compares and hashes by that id.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

public class SaveUserReferredEventRequest {
    /**
     * This id is sent under the JSON key "eventType", the same key SaveEventLogRequest uses for
     * its id.
     */
    @SerializedName("eventType")
    private int referredEventTypeId;

    public SaveUserReferredEventRequest(int referredEventTypeId) {
        this.referredEventTypeId = referredEventTypeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveUserReferredEventRequest)) return false;

        SaveUserReferredEventRequest that = (SaveUserReferredEventRequest) o;

        return getReferredEventTypeId() == that.getReferredEventTypeId();

    }

    public int getReferredEventTypeId() {
        return referredEventTypeId;
    }

    @Override
    public int hashCode() {
        // The int is its own hash, so equal ids always hash equal.
        return getReferredEventTypeId();
    }

    public void setReferredEventTypeId(int referredEventTypeId) {
        this.referredEventTypeId = referredEventTypeId;
    }
}
