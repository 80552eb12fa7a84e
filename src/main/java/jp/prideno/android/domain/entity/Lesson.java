/*
 * Holds one lesson's listing data as mapped from JSON by Gson: its identity, title and text, image
 * URL, the learner's score and rank codes, study counts, lock state and last-study time. Plain
 * getters and setters expose each field. getRank turns the two stored rank codes into a Rank on
 * every call. equals and hashCode both cover every field, so a lesson whose progress changes no
 * longer equals its earlier copy.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

public class Lesson {

  private int id;
  private String title;
  private int sequenceId;
  private String explanation;
  private String imageUrl;

  /**
   * JSON key scoreRank lands here. When Gson builds the object through the implicit no-arg
   * constructor, an absent key leaves the initial 0.
   */
  @SerializedName("scoreRank")
  private int rankRawId = 0;

  /**
   * Second rank code, read from goldRank; getRank passes it to Rank.get together with rankRawId.
   */
  @SerializedName("goldRank")
  private int goldRankRawId = 0;

  private int bestScore = 0;
  private int numOfStudy = 0;
  private boolean isLocked;

  private long lastStudiedAt;

  private int numOfAutoListeningPlayed = 0;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof lets an instance of a subclass compare equal when its fields match.
    if (!(o instanceof Lesson)) return false;

    Lesson lesson = (Lesson) o;

    if (getId() != lesson.getId()) return false;
    if (getSequenceId() != lesson.getSequenceId()) return false;
    if (getRankRawId() != lesson.getRankRawId()) return false;
    if (getGoldRankRawId() != lesson.getGoldRankRawId()) return false;
    if (getBestScore() != lesson.getBestScore()) return false;
    if (getNumOfStudy() != lesson.getNumOfStudy()) return false;
    if (isLocked() != lesson.isLocked()) return false;
    if (getLastStudiedAt() != lesson.getLastStudiedAt()) return false;
    if (getNumOfAutoListeningPlayed() != lesson.getNumOfAutoListeningPlayed()) return false;
    // Strings compare by content, and two null values count as equal.
    if (getTitle() != null ? !getTitle().equals(lesson.getTitle()) : lesson.getTitle() != null)
      return false;
    if (getExplanation() != null ? !getExplanation().equals(lesson.getExplanation()) : lesson.getExplanation() != null)
      return false;
    return getImageUrl() != null ? getImageUrl().equals(lesson.getImageUrl()) : lesson.getImageUrl() == null;

  }

  @Override
  public int hashCode() {
    // Runs a 31-multiplier chain over the same fields that equals checks, so equal lessons get
    // equal hashes; a null string adds 0.
    int result = getId();
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + getSequenceId();
    result = 31 * result + (getExplanation() != null ? getExplanation().hashCode() : 0);
    result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
    result = 31 * result + getRankRawId();
    result = 31 * result + getGoldRankRawId();
    result = 31 * result + getBestScore();
    result = 31 * result + getNumOfStudy();
    result = 31 * result + (isLocked() ? 1 : 0);
    // Folds the 64-bit timestamp into an int by XOR of its high and low halves; for example, 1L <<
    // 32 gives 1 ^ 0 = 1.
    result = 31 * result + (int) (getLastStudiedAt() ^ (getLastStudiedAt() >>> 32));
    result = 31 * result + getNumOfAutoListeningPlayed();
    return result;
  }

  public int getBestScore() {
    return bestScore;
  }

  public String getExplanation() {
    return explanation;
  }

  public int getGoldRankRawId() {
    return goldRankRawId;
  }

  public int getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public long getLastStudiedAt() {
    return lastStudiedAt;
  }

  public int getNumOfAutoListeningPlayed() {
    return numOfAutoListeningPlayed;
  }

  public int getNumOfStudy() {
    return numOfStudy;
  }

  /**
   * The result is not cached, so it follows any later setRankRawId or setGoldRankRawId call;
   * Rank.get decides what each pair of codes maps to.
   */
  public Rank getRank() {
    return Rank.get(rankRawId, goldRankRawId);
  }

  public int getRankRawId() {
    return rankRawId;
  }

  public int getSequenceId() {
    return sequenceId;
  }

  public String getTitle() {
    return title;
  }

  public boolean isLocked() {
    return isLocked;
  }

  public void setBestScore(int bestScore) {
    this.bestScore = bestScore;
  }

  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }

  public void setGoldRankRawId(int goldRankRawId) {
    this.goldRankRawId = goldRankRawId;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  /**
   * Gson fills isLocked through the field directly, so this setter only matters for callers in
   * code.
   */
  public void setIsLocked(boolean isLocked) {
    this.isLocked = isLocked;
  }

  public void setLastStudiedAt(long lastStudiedAt) {
    this.lastStudiedAt = lastStudiedAt;
  }

  public void setNumOfAutoListeningPlayed(int numOfAutoListeningPlayed) {
    this.numOfAutoListeningPlayed = numOfAutoListeningPlayed;
  }

  public void setNumOfStudy(int numOfStudy) {
    this.numOfStudy = numOfStudy;
  }

  public void setRankRawId(int rankRawId) {
    this.rankRawId = rankRawId;
  }

  public void setSequenceId(int sequenceId) {
    this.sequenceId = sequenceId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
