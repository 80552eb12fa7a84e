/*
 * Response telling whether the event log exists; it reads false when the field is missing.
 */
package jp.prideno.android.infra.api.response;

public class GetEventLogResponse {

    private boolean exists;

    public boolean exists() {
        return exists;
    }
}
