/*
 * Immutable score for one word of a spoken phrase, together with the word's position.
 * RecognizeSpeakingResult uses that position as the SparseArray key and checks the score against
 * its thresholds. It is Parcelable and writes index, word and score in the order the Parcel
 * constructor reads them.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreOfWord implements Parcelable {

  private final int index;
  private final String word;
  private final float score;

  public ScoreOfWord(int index, String word, float score) {
    this.index = index;
    this.word = word;
    this.score = score;
  }

  public int getIndex() {
    return index;
  }

  public float getScore() {
    return score;
  }

  public String getWord() {
    return word;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.index);
    dest.writeString(this.word);
    dest.writeFloat(this.score);
  }

  protected ScoreOfWord(Parcel in) {
    this.index = in.readInt();
    this.word = in.readString();
    this.score = in.readFloat();
  }

  public static final Parcelable.Creator<ScoreOfWord> CREATOR = new Parcelable.Creator<ScoreOfWord>() {
    @Override
    public ScoreOfWord createFromParcel(Parcel source) {
      return new ScoreOfWord(source);
    }

    @Override
    public ScoreOfWord[] newArray(int size) {
      return new ScoreOfWord[size];
    }
  };
}
