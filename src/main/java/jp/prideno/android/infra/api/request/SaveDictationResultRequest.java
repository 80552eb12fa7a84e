/*
 * Pairs a list of dictation results with a total elapsed time for one save request. Equals and
 * hashCode both use the two fields, and the list may be null in both.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.DictationResult;

public class SaveDictationResultRequest {

    /**
     * Gson writes the list under the key "dictations".
     */
    @SerializedName("dictations")
    private List<DictationResult> dictationResults;
    /**
     * This field has no annotation, so Gson uses the field name totalElapsedTime as the JSON key.
     */
    private long totalElapsedTime;

    public SaveDictationResultRequest(List<DictationResult> dictationResults, long totalElapsedTime) {
        this.dictationResults = dictationResults;
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveDictationResultRequest)) return false;

        SaveDictationResultRequest that = (SaveDictationResultRequest) o;

        // The long is compared first, because it is cheap. The list is compared only when the
        // times match, with two nulls counting as equal.
        if (getTotalElapsedTime() != that.getTotalElapsedTime()) return false;
        return getDictationResults() != null ? getDictationResults().equals(that.getDictationResults()) : that.getDictationResults() == null;

    }

    public List<DictationResult> getDictationResults() {
        return dictationResults;
    }

    public long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public int hashCode() {
        int result = getDictationResults() != null ? getDictationResults().hashCode() : 0;
        // Multiplies the list hash by 31 and adds the folded time. With a null list, the first
        // term is 0, so a time of 90 hashes to 90.
        result = 31 * result + (int) (getTotalElapsedTime() ^ (getTotalElapsedTime() >>> 32));
        return result;
    }

    public void setDictationResults(List<DictationResult> dictationResults) {
        this.dictationResults = dictationResults;
    }

    public void setTotalElapsedTime(long totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }
}
