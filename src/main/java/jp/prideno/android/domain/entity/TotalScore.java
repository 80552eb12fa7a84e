/*
 * Holds an overall score with its upper limit, two raw rank ids and four per-section Score
 * objects, as mapped by Gson from JSON. The ids are kept raw and turned into a Rank only on
 * demand, through getRank. Equality and hashing cover all eight fields.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.domain.valueobject.Score;

public class TotalScore {
  /**
   * totalScore and totalLimitScore have no SerializedName, so Gson matches them by their field
   * names.
   */
  private int totalScore;

  private int totalLimitScore;

  /**
   * The JSON key "scoreRank" maps here. Together with goldRank, it selects the Rank returned by
   * getRank.
   */
  @SerializedName("scoreRank")
  private int rankRawId;

  @SerializedName("goldRank")
  private int goldRankRawId;

  /**
   * Each section Score stays null when Gson finds no matching key. equals and hashCode treat null
   * as an ordinary value.
   */
  @SerializedName("quiz")
  private Score quizScore;

  @SerializedName("dictation")
  private Score dictationScore;

  @SerializedName("narikiriSpeaking")
  private Score narikiriSpeakingScore;

  @SerializedName("quickResponse")
  private Score quickResponseScore;

  public TotalScore(int totalScore, int totalLimitScore, int rankRawId, int goldRankRawId, Score quizScore, Score dictationScore, Score narikiriSpeakingScore, Score quickResponseScore) {
    this.totalScore = totalScore;
    this.totalLimitScore = totalLimitScore;
    this.rankRawId = rankRawId;
    this.goldRankRawId = goldRankRawId;
    this.quizScore = quizScore;
    this.dictationScore = dictationScore;
    this.narikiriSpeakingScore = narikiriSpeakingScore;
    this.quickResponseScore = quickResponseScore;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // This uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // TotalScore.
    if (o == null || getClass() != o.getClass()) return false;

    TotalScore that = (TotalScore) o;

    if (totalScore != that.totalScore) return false;
    if (totalLimitScore != that.totalLimitScore) return false;
    if (rankRawId != that.rankRawId) return false;
    if (goldRankRawId != that.goldRankRawId) return false;
    // Section scores compare through Score.equals, with two nulls counting as a match.
    if (quizScore != null ? !quizScore.equals(that.quizScore) : that.quizScore != null) return false;
    if (dictationScore != null ? !dictationScore.equals(that.dictationScore) : that.dictationScore != null)
      return false;
    if (narikiriSpeakingScore != null ? !narikiriSpeakingScore.equals(that.narikiriSpeakingScore) : that.narikiriSpeakingScore != null)
      return false;
    return quickResponseScore != null ? quickResponseScore.equals(that.quickResponseScore) : that.quickResponseScore == null;

  }

  public Score getDictationScore() {
    return dictationScore;
  }

  public int getGoldRankRawId() {
    return goldRankRawId;
  }

  public Score getNarikiriSpeakingScore() {
    return narikiriSpeakingScore;
  }

  public Score getQuickResponseScore() {
    return quickResponseScore;
  }

  public Score getQuizScore() {
    return quizScore;
  }

  public Rank getRank() {
    // The Rank is computed on every call from both raw ids, so setting either id changes the Rank
    // returned afterwards.
    return Rank.get(rankRawId, goldRankRawId);
  }

  public int getRankRawId() {
    return rankRawId;
  }

  public int getTotalLimitScore() {
    return totalLimitScore;
  }

  public int getTotalScore() {
    return totalScore;
  }

  @Override
  public int hashCode() {
    // Combines the four ints, then the four Scores, with multiplier 31 and nulls as 0. For
    // example, totalScore 1 and limit 2 give 31*1+2=33 before the rank ids fold in.
    int result = totalScore;
    result = 31 * result + totalLimitScore;
    result = 31 * result + rankRawId;
    result = 31 * result + goldRankRawId;
    result = 31 * result + (quizScore != null ? quizScore.hashCode() : 0);
    result = 31 * result + (dictationScore != null ? dictationScore.hashCode() : 0);
    result = 31 * result + (narikiriSpeakingScore != null ? narikiriSpeakingScore.hashCode() : 0);
    result = 31 * result + (quickResponseScore != null ? quickResponseScore.hashCode() : 0);
    return result;
  }

  public void setDictationScore(Score dictationScore) {
    this.dictationScore = dictationScore;
  }

  public void setGoldRankRawId(int goldRankRawId) {
    this.goldRankRawId = goldRankRawId;
  }

  public void setNarikiriSpeakingScore(Score narikiriSpeakingScore) {
    this.narikiriSpeakingScore = narikiriSpeakingScore;
  }

  public void setQuickResponseScore(Score quickResponseScore) {
    this.quickResponseScore = quickResponseScore;
  }

  public void setQuizScore(Score quizScore) {
    this.quizScore = quizScore;
  }

  public void setRankRawId(int rankRawId) {
    this.rankRawId = rankRawId;
  }

  public void setTotalLimitScore(int totalLimitScore) {
    this.totalLimitScore = totalLimitScore;
  }

  public void setTotalScore(int totalScore) {
    this.totalScore = totalScore;
  }
}
