/*
 * Carries one double target time for a save request and compares and hashes it through its bit
 * pattern.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

public class SaveStudyTargetRequest {
    /**
     * Gson writes the value under the JSON key "targetTime".
     */
    @SerializedName("targetTime")
    private double targetTimeSec;

    public SaveStudyTargetRequest(double targetTimeSec) {
        this.targetTimeSec = targetTimeSec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveStudyTargetRequest)) return false;

        SaveStudyTargetRequest that = (SaveStudyTargetRequest) o;

        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, which matches the
        // doubleToLongBits hash.
        return Double.compare(that.getTargetTimeSec(), getTargetTimeSec()) == 0;
    }

    public double getTargetTimeSec() {
        return targetTimeSec;
    }

    @Override
    public int hashCode() {
        // Folds the raw IEEE 754 bits, so 1.0 (0x3FF0000000000000) hashes to 0x3FF00000.
        long temp = Double.doubleToLongBits(getTargetTimeSec());
        return (int) (temp ^ (temp >>> 32));
    }

    public void setTargetTimeSec(double targetTimeSec) {
        this.targetTimeSec = targetTimeSec;
    }
}
