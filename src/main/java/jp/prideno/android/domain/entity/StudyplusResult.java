/*
 * Carries whether a record was sent, plus an elapsed time in milliseconds, and can be passed
 * between Android components as a Parcelable. createError gives the failed form.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyplusResult implements Parcelable {

  /**
   * The failed form is unsent with elapsed time -1, so any two error results compare equal.
   */
  public static StudyplusResult createError() {
    return new StudyplusResult(false, -1L);
  }

  private boolean isSent;
  private long elapsedTimeMillis;

  public StudyplusResult(boolean isSent, long elapsedTimeMillis) {
    this.isSent = isSent;
    this.elapsedTimeMillis = elapsedTimeMillis;
  }

  public long getElapsedTimeMillis() {
    return elapsedTimeMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StudyplusResult that = (StudyplusResult) o;
    return isSent == that.isSent && elapsedTimeMillis == that.elapsedTimeMillis;
  }

  @Override
  public int hashCode() {
    int result = isSent ? 1 : 0;
    // The cast keeps only the low 32 bits of the long, so times that differ by a multiple of 2^32
    // collide. Equal results still hash alike.
    result = 31 * result + (int) elapsedTimeMillis;
    return result;
  }

  public boolean isSent() {
    return isSent;
  }

  public void setElapsedTimeMillis(long elapsedTimeMillis) {
    this.elapsedTimeMillis = elapsedTimeMillis;
  }

  public void setSent(boolean sent) {
    isSent = sent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the flag as one byte, then the long. The Parcel constructor must read them in this
    // same order.
    dest.writeByte((byte) (this.isSent ? 1 : 0));
    dest.writeLong(this.elapsedTimeMillis);
  }

  protected StudyplusResult(Parcel in) {
    this.isSent = in.readByte() != 0;
    this.elapsedTimeMillis = in.readLong();
  }

  public static final Parcelable.Creator<StudyplusResult> CREATOR = new Parcelable.Creator<StudyplusResult>() {
    @Override
    public StudyplusResult createFromParcel(Parcel source) {
      return new StudyplusResult(source);
    }

    @Override
    public StudyplusResult[] newArray(int size) {
      return new StudyplusResult[size];
    }
  };
}
