/*
 * Carries one quick response result across screens as a Parcelable: total and limit score, rank,
 * base score, three bonuses, and the correct and total answer counts. writeToParcel and the Parcel
 * constructor must list the nine fields in the same order, since a Parcel is read back by
 * position. equals and hashCode both cover all nine fields.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.result;

import android.os.Parcel;
import android.os.Parcelable;

import jp.prideno.android.domain.valueobject.Rank;

public class ResultScore implements Parcelable {
  /**
   * Holds the total score returned by getScore().
   */
  private final int score;
  /**
   * Shown as the maximum score on the result screen.
   */
  private final int limitScore;
  private int correctCount;
  private int totalCount;
  private final Rank rank;
  private final int baseScore;
  private final int speakingBonus;
  private final int timeBonus;
  private final int repeatBonus;

  public ResultScore(int score, int limitScore, Rank rank, int baseScore, int speakingBonus,
      int timeBonus, int repeatBonus, int correctCount, int totalCount) {
    this.score = score;
    this.limitScore = limitScore;
    this.rank = rank;
    this.baseScore = baseScore;
    this.speakingBonus = speakingBonus;
    this.timeBonus = timeBonus;
    this.repeatBonus = repeatBonus;
    this.correctCount = correctCount;
    this.totalCount = totalCount;
  }

  public int getBaseScore() {
    return baseScore;
  }

  public int getLimitScore() {
    return limitScore;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public int getCorrectCount() {
    return correctCount;
  }

  public Rank getRank() {
    return rank;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class comparison, so an instance of a subclass never equals a ResultScore.
    if (o == null || ResultScore.class != o.getClass()) return false;

    ResultScore that = (ResultScore) o;

    if (score != that.score) return false;
    if (limitScore != that.limitScore) return false;
    if (baseScore != that.baseScore) return false;
    if (speakingBonus != that.speakingBonus) return false;
    if (timeBonus != that.timeBonus) return false;
    if (repeatBonus != that.repeatBonus) return false;
    if (correctCount != that.correctCount) return false;
    if (totalCount != that.totalCount) return false;
    // Ranks are compared with ==, consistent with Rank being an enum that is read back through
    // values().
    return rank == that.rank;
  }

  public int getRepeatBonus() {
    return repeatBonus;
  }

  public int getScore() {
    return score;
  }

  public int getSpeakingBonus() {
    return speakingBonus;
  }

  @Override public int hashCode() {
    int result = score;
    result = 31 * result + limitScore;
    // A null rank hashes as 0, though writeToParcel still needs a non-null rank.
    result = 31 * result + (rank != null ? rank.hashCode() : 0);
    result = 31 * result + baseScore;
    result = 31 * result + speakingBonus;
    result = 31 * result + timeBonus;
    result = 31 * result + repeatBonus;
    result = 31 * result + correctCount;
    result = 31 * result + totalCount;
    return result;
  }

  public int getTimeBonus() {
    return timeBonus;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.score);
    dest.writeInt(this.limitScore);
    // Written as its ordinal, so rank must be non-null, and reordering Rank's constants changes
    // which rank a stored ordinal reads back as.
    dest.writeInt(this.rank.ordinal());
    dest.writeInt(this.baseScore);
    dest.writeInt(this.speakingBonus);
    dest.writeInt(this.timeBonus);
    dest.writeInt(this.repeatBonus);
    dest.writeInt(this.correctCount);
    dest.writeInt(this.totalCount);
  }

  protected ResultScore(Parcel in) {
    this.score = in.readInt();
    this.limitScore = in.readInt();
    // Indexes values() with the written ordinal; an ordinal outside the array throws
    // ArrayIndexOutOfBoundsException.
    this.rank = Rank.values()[in.readInt()];
    this.baseScore = in.readInt();
    this.speakingBonus = in.readInt();
    this.timeBonus = in.readInt();
    this.repeatBonus = in.readInt();
    this.correctCount = in.readInt();
    this.totalCount = in.readInt();
  }

  /**
   * Used by Android to rebuild instances from a Parcel, such as getParcelableExtra in the result
   * activity.
   */
  public static final Parcelable.Creator<ResultScore> CREATOR = new Parcelable.Creator<ResultScore>() {
    @Override public ResultScore createFromParcel(Parcel source) {
      return new ResultScore(source);
    }

    @Override public ResultScore[] newArray(int size) {
      return new ResultScore[size];
    }
  };
}
