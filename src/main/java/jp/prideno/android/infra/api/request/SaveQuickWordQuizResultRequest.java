/*
 * Pairs a list of quick word quiz results with a total elapsed time held as a double. Equality and
 * hashing use both fields and handle the double through its bit pattern.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.QuickWordQuizResult;

public class SaveQuickWordQuizResultRequest {
    /**
     * Gson writes the list under the key "quickWordQuizzes".
     */
    @SerializedName("quickWordQuizzes")
    private List<QuickWordQuizResult> quickWordQuizResults;
    /**
     * This time field is a double, unlike the long times in the other requests, so Gson may write
     * a fractional value.
     */
    private double totalElapsedTime;

    public SaveQuickWordQuizResultRequest(List<QuickWordQuizResult> quickWordQuizResults, double totalElapsedTime) {
        this.quickWordQuizResults = quickWordQuizResults;
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveQuickWordQuizResultRequest)) return false;

        SaveQuickWordQuizResultRequest that = (SaveQuickWordQuizResultRequest) o;

        // Double.compare is used in place of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with the bit-based hash.
        if (Double.compare(that.getTotalElapsedTime(), getTotalElapsedTime()) != 0) return false;
        return getQuickWordQuizResults().equals(that.getQuickWordQuizResults());

    }

    public List<QuickWordQuizResult> getQuickWordQuizResults() {
        return quickWordQuizResults;
    }

    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public int hashCode() {
        int result = getQuickWordQuizResults().hashCode();
        long temp;
        // Takes the IEEE 754 bits of the double and folds them like a long. For 1.0, the bits
        // 0x3FF0000000000000 fold to 0x3FF00000.
        temp = Double.doubleToLongBits(getTotalElapsedTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public void setQuickWordQuizResults(List<QuickWordQuizResult> quickWordQuizResults) {
        this.quickWordQuizResults = quickWordQuizResults;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }
}
