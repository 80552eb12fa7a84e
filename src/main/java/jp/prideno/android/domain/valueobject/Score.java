/*
 * Mutable holder for two ints, an answer rate and a question count, with no range checks on either
 * value.
 */
package jp.prideno.android.domain.valueobject;

public class Score {
  /** 正答率 */
  private int score;
  /** 出題数 */
  private int numOfStudy;

  public int getNumOfStudy() {
    return numOfStudy;
  }

  public int getScore() {
    return score;
  }

  public void setNumOfStudy(int numOfStudy) {
    this.numOfStudy = numOfStudy;
  }

  public void setScore(int score) {
    this.score = score;
  }
}
