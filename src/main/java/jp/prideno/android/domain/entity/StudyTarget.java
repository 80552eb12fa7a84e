/*
 * Holds one study goal as a duration in seconds, filled by Gson from the JSON key "targetTime",
 * with value equality on that double.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

public class StudyTarget {

  @SerializedName("targetTime")
  private double targetTimeSec;

  public StudyTarget(double targetTimeSec) {
    this.targetTimeSec = targetTimeSec;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StudyTarget)) return false;

    StudyTarget that = (StudyTarget) o;

    // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, matching the bit-based hashCode
    // below.
    return Double.compare(that.getTargetTimeSec(), getTargetTimeSec()) == 0;
  }

  public double getTargetTimeSec() {
    return targetTimeSec;
  }

  @Override
  public int hashCode() {
    long temp = Double.doubleToLongBits(getTargetTimeSec());
    return (int) (temp ^ (temp >>> 32));
  }

  public void setTargetTimeSec(double targetTimeSec) {
    this.targetTimeSec = targetTimeSec;
  }
}
