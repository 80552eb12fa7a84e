/*
 * Holds the list of auto-listening results for a save request. Equality and hashing depend on that
 * list alone, so two requests carrying equal lists compare and hash equal.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.AutoListeningResult;

public class SaveAutoListeningResultRequest {

    /**
     * Gson writes this list under the JSON key "lessons" instead of the field name.
     */
    @SerializedName("lessons")
    private List<AutoListeningResult> autoListeningResults;

    public SaveAutoListeningResultRequest(List<AutoListeningResult> autoListeningResults) {
        this.autoListeningResults = autoListeningResults;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveAutoListeningResultRequest)) return false;

        SaveAutoListeningResultRequest that = (SaveAutoListeningResultRequest) o;

        // Two null lists count as equal, and a null list never equals a non-null one.
        return getAutoListeningResults() != null
                ? getAutoListeningResults().equals(that.getAutoListeningResults())
                : that.getAutoListeningResults() == null;

    }

    public List<AutoListeningResult> getAutoListeningResults() {
        return autoListeningResults;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which keeps the hash consistent with the null-tolerant equals
        // above.
        return getAutoListeningResults() != null ? getAutoListeningResults().hashCode() : 0;
    }

    public void setAutoListeningResults(List<AutoListeningResult> autoListeningResults) {
        this.autoListeningResults = autoListeningResults;
    }
}
