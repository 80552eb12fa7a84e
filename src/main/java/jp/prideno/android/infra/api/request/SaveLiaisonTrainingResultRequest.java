/*
 * Pairs a list of liaison training results with a total elapsed time for one save request. Equals
 * and hashCode both use the two fields, and a request is mutable through its two setters.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;

public class SaveLiaisonTrainingResultRequest {

    /**
     * Gson writes the list under the key "liaisonTrainings". The time field has no annotation, so
     * it keeps its own name.
     */
    @SerializedName("liaisonTrainings")
    private List<LiaisonTrainingResult> liaisonTrainingResults;
    private long totalElapsedTime;

    public SaveLiaisonTrainingResultRequest(List<LiaisonTrainingResult> liaisonTrainingResults, long totalElapsedTime) {
        this.liaisonTrainingResults = liaisonTrainingResults;
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveLiaisonTrainingResultRequest)) return false;

        SaveLiaisonTrainingResultRequest that = (SaveLiaisonTrainingResultRequest) o;

        // Because the check uses &&, the lists are compared only after the times match.
        return getTotalElapsedTime() == that.getTotalElapsedTime() && getLiaisonTrainingResults().equals(that.getLiaisonTrainingResults());
    }

    public List<LiaisonTrainingResult> getLiaisonTrainingResults() {
        return liaisonTrainingResults;
    }

    public long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public int hashCode() {
        // Starts from the list hash, then multiplies by 31 and adds the time folded into 32 bits.
        // This mirrors the order of fields in equals.
        int result = getLiaisonTrainingResults().hashCode();
        result = 31 * result + (int) (getTotalElapsedTime() ^ (getTotalElapsedTime() >>> 32));
        return result;
    }

    /**
     * This is the only setter that replaces the liaison training list.
     */
    public void setDictationResults(List<LiaisonTrainingResult> liaisonTrainingResults) {
        this.liaisonTrainingResults = liaisonTrainingResults;
    }

    public void setTotalElapsedTime(long totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }
}
