/*
 * Holds one subsection's study record: title, best time, best score, a limit score, question and
 * correct counts, the time it was last studied, availability, and two raw rank numbers. getRank
 * turns the raw rank numbers into a Rank through Rank.get. Gson fills the object, mapping the JSON
 * keys achievementRank and goldRank onto the raw rank fields. Equality and hashing cover every
 * field, reading each one through its getter.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

public class LiaisonTrainingSubsection {

    private int id;
    private String title;
    private double bestTime;
    private int numOfQuestions;
    private int numOfCorrects;

    /**
     * Stays 0 when the achievementRank key is missing from the JSON. The class relies on the
     * implicit constructor and Java's default field values.
     */
    @SerializedName("achievementRank")
    private int rankRawId;

    /**
     * Mapped from the JSON key goldRank. It is passed to Rank.get together with rankRawId.
     */
    @SerializedName("goldRank")
    private int goldRankRawId;

    private int bestScore;
    private int limitScore;
    private long lastStudiedAt;
    private boolean isAvailable;

    public int getBestScore() {
        return this.bestScore;
    }

    public double getBestTime() {
        return this.bestTime;
    }

    public int getGoldRankRawId() {
        return this.goldRankRawId;
    }

    public int getId() {
        return this.id;
    }

    public long getLastStudiedAt() {
        return this.lastStudiedAt;
    }

    public int getLimitScore() {
        return this.limitScore;
    }

    public int getNumOfCorrects() {
        return this.numOfCorrects;
    }

    public int getNumOfQuestions() {
        return this.numOfQuestions;
    }

    /**
     * Rank.get receives the current values of both raw fields on every call, and nothing is cached
     * here.
     */
    public Rank getRank() {
        return Rank.get(this.rankRawId, this.goldRankRawId);
    }

    public int getRankRawId() {
        return this.rankRawId;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public void setBestTime(double bestTime) {
        this.bestTime = bestTime;
    }

    public void setGoldRankRawId(int goldRankRawId) {
        this.goldRankRawId = goldRankRawId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAvailable(boolean available) {
        this.isAvailable = available;
    }

    public void setLastStudiedAt(long lastStudiedAt) {
        this.lastStudiedAt = lastStudiedAt;
    }

    public void setLimitScore(int limitScore) {
        this.limitScore = limitScore;
    }

    public void setNumOfCorrects(int numOfCorrects) {
        this.numOfCorrects = numOfCorrects;
    }

    public void setNumOfQuestions(int numOfQuestions) {
        this.numOfQuestions = numOfQuestions;
    }

    public void setRankRawId(int rankRawId) {
        this.rankRawId = rankRawId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingSubsection)) return false;

        LiaisonTrainingSubsection that = (LiaisonTrainingSubsection) o;

        if (getId() != that.getId()) return false;
        // Double.compare gives NaN equal to NaN and 0.0 unequal to -0.0, in step with the
        // doubleToLongBits hash below.
        if (Double.compare(that.getBestTime(), getBestTime()) != 0) return false;
        if (getNumOfQuestions() != that.getNumOfQuestions()) return false;
        if (getNumOfCorrects() != that.getNumOfCorrects()) return false;
        if (getRankRawId() != that.getRankRawId()) return false;
        if (getGoldRankRawId() != that.getGoldRankRawId()) return false;
        if (getBestScore() != that.getBestScore()) return false;
        if (getLimitScore() != that.getLimitScore()) return false;
        if (getLastStudiedAt() != that.getLastStudiedAt()) return false;
        if (isAvailable() != that.isAvailable()) return false;
        return getTitle() != null ? getTitle().equals(that.getTitle()) : that.getTitle() == null;

    }

    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        long temp;
        // bestTime enters the hash through its 64-bit pattern, with the high half xored into the
        // low half. For a best time of 1.0 the contribution is 1072693248.
        temp = Double.doubleToLongBits(getBestTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + getNumOfQuestions();
        result = 31 * result + getNumOfCorrects();
        result = 31 * result + getRankRawId();
        result = 31 * result + getGoldRankRawId();
        result = 31 * result + getBestScore();
        result = 31 * result + getLimitScore();
        // The cast keeps only the low 32 bits of the long. For example, 4294967297 (2^32 + 1)
        // contributes 1. Equal values still give equal hashes, which is the requirement equals
        // places on hashCode.
        result = 31 * result + (int) getLastStudiedAt();
        result = 31 * result + (isAvailable() ? 1 : 0);
        return result;
    }
}
