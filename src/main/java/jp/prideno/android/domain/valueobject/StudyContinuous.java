/*
 * Holds a study streak: today's study count, the current run of consecutive days and the best run.
 * Values come from the three-argument constructor or from the setters. equals and hashCode both
 * cover all three counts, and the object crosses Parcels as three longs in a fixed order.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyContinuous implements Parcelable {

  /**
   * Leaves all three counts at zero for the setters to fill.
   */
  public StudyContinuous() {}

  /** 本日の学習回数 */
  private long todayStudiedCount;

  /** 連続日数 */
  private long continuousDays;

  /** 最高日数 */
  private long continuousDaysBestRecord;

  public StudyContinuous(long todayStudiedCount,
                         long continuousDays,
                         long continuousDaysBestRecord) {
    this.todayStudiedCount = todayStudiedCount;
    this.continuousDays = continuousDays;
    this.continuousDaysBestRecord = continuousDaysBestRecord;
  }

  public long getContinuousDays() {
    return continuousDays;
  }

  /**
   * True only when exactly one study is counted today, so a count of 0 or 2 gives false.
   */
  public boolean isTodayFirstStudy() {
    return todayStudiedCount == 1;
  }

  public long getContinuousDaysBestRecord() {
    return continuousDaysBestRecord;
  }

  public void setContinuousDays(long continuousDays) {
    this.continuousDays = continuousDays;
  }

  public void setContinuousDaysBestRecord(long continuousDaysBestRecord) {
    this.continuousDaysBestRecord = continuousDaysBestRecord;
  }

  public void setTodayStudiedCount(long todayStudiedCount) {
    this.todayStudiedCount = todayStudiedCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StudyContinuous)) return false;

    StudyContinuous that = (StudyContinuous) o;

    // Equal only when all three counts match, compared one at a time.
    if (getTodayStudiedCount() != that.getTodayStudiedCount())
      return false;
    if (getContinuousDays() != that.getContinuousDays())
      return false;
    return getContinuousDaysBestRecord() == that.getContinuousDaysBestRecord();

  }

  @Override
  public int hashCode() {
    // Folds the high and low 32 bits of each long together with XOR, then combines the results
    // with the usual multiplier 31, over the same fields that equals compares.
    int result = (int) (getTodayStudiedCount() ^ (getTodayStudiedCount() >>> 32));
    result = 31 * result + (int) (getContinuousDays() ^ (getContinuousDays() >>> 32));
    result = 31 * result + (int) (getContinuousDaysBestRecord() ^ (getContinuousDaysBestRecord() >>> 32));
    return result;
  }

  public long getTodayStudiedCount() {
    return todayStudiedCount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the Parcel constructor, which reads the three longs back in the same
    // sequence.
    dest.writeLong(this.todayStudiedCount);
    dest.writeLong(this.continuousDays);
    dest.writeLong(this.continuousDaysBestRecord);
  }

  protected StudyContinuous(Parcel in) {
    this.todayStudiedCount = in.readLong();
    this.continuousDays = in.readLong();
    this.continuousDaysBestRecord = in.readLong();
  }

  public static final Parcelable.Creator<StudyContinuous> CREATOR = new Parcelable.Creator<StudyContinuous>() {
    @Override
    public StudyContinuous createFromParcel(Parcel source) {
      return new StudyContinuous(source);
    }

    @Override
    public StudyContinuous[] newArray(int size) {
      return new StudyContinuous[size];
    }
  };
}
