/*
 * Request body with the total elapsed time, a silent-mode flag and the quick-response and review
 * results. It has value equality over all four fields, and there are no setters, so the
 * constructor fixes every value.
 */
package jp.prideno.android.infrastructer.api.pojo.dailylesson.request;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.dailylesson.model.quickresponse.result.QuickResponseResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.ReviewResult;

public class SaveQuickResponseResultRequest {
    private long totalElapsedTime;
    /**
     * Gson serializes this field under its own name, "isSilentMode", while the getter drops the
     * prefix.
     */
    private boolean isSilentMode;
    /**
     * The two result objects are sent under the keys "quickResponse" and "review" rather than
     * under the field names.
     */
    @SerializedName("quickResponse")
    private QuickResponseResult quickResponseResult;
    @SerializedName("review")
    private ReviewResult reviewResult;

    public SaveQuickResponseResultRequest(long totalElapsedTime, boolean isSilentMode, QuickResponseResult quickResponseResult, ReviewResult reviewResult) {
        this.totalElapsedTime = totalElapsedTime;
        this.isSilentMode = isSilentMode;
        this.quickResponseResult = quickResponseResult;
        this.reviewResult = reviewResult;
    }

    public QuickResponseResult getQuickResponseResult() {
        return quickResponseResult;
    }

    public ReviewResult getReviewResult() {
        return reviewResult;
    }

    public long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SaveQuickResponseResultRequest that = (SaveQuickResponseResultRequest) o;

        if (totalElapsedTime != that.totalElapsedTime) return false;
        if (isSilentMode != that.isSilentMode) return false;
        // A null field equals only a null field; otherwise the nested type's own equals decides.
        if (quickResponseResult != null ? !quickResponseResult.equals(that.quickResponseResult) : that.quickResponseResult != null)
            return false;
        return reviewResult != null ? reviewResult.equals(that.reviewResult) : that.reviewResult == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, e.g. 0x100000002
        // gives 3, then mixes in each later field with the factor 31.
        int result = (int) (totalElapsedTime ^ (totalElapsedTime >>> 32));
        result = 31 * result + (isSilentMode ? 1 : 0);
        result = 31 * result + (quickResponseResult != null ? quickResponseResult.hashCode() : 0);
        result = 31 * result + (reviewResult != null ? reviewResult.hashCode() : 0);
        return result;
    }
}
