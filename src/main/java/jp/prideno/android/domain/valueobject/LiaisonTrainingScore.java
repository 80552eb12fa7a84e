/*
 * Holds one liaison training result: score, limit, two raw rank ids, question and correct counts,
 * base score, two bonuses and a teacher image URL. Gson or the constructor fills it, and Android's
 * Parcelable mechanism carries it between components. writeToParcel and the Parcel constructor
 * must handle the ten fields in the same order. equals and hashCode cover the same ten fields, so
 * equal objects hash alike. getRank turns the two raw ids into a Rank through Rank.get.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiaisonTrainingScore implements Parcelable {

    private int score;
    private int limitScore;
    /**
     * Gson fills this from the JSON key "scoreRank", not from the field name, and goldRankRawId
     * below reads "goldRank". Renaming either Java field leaves parsing unchanged, but editing an
     * annotation changes which key is read.
     */
    @SerializedName("scoreRank")
    private int rankRawId;
    @SerializedName("goldRank")
    private int goldRankRawId;
    private int numOfQuestions;
    private int numOfCorrects;
    private int base;
    private int timeBonus;
    private int noRepeatBonus;
    private String teacherImageUrl;

    public LiaisonTrainingScore(int score,
                                int limitScore,
                                int rankRawId,
                                int goldRankRawId,
                                int numOfQuestions,
                                int numOfCorrects,
                                int base,
                                int timeBonus,
                                int noRepeatBonus,
                                String teacherImageUrl) {
        this.score = score;
        this.limitScore = limitScore;
        this.rankRawId = rankRawId;
        this.goldRankRawId = goldRankRawId;
        this.numOfQuestions = numOfQuestions;
        this.numOfCorrects = numOfCorrects;
        this.base = base;
        this.timeBonus = timeBonus;
        this.noRepeatBonus = noRepeatBonus;
        this.teacherImageUrl = teacherImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingScore)) return false;

        LiaisonTrainingScore score = (LiaisonTrainingScore) o;

        if (getScore() != score.getScore()) return false;
        if (getLimitScore() != score.getLimitScore()) return false;
        if (getRankRawId() != score.getRankRawId()) return false;
        if (getGoldRankRawId() != score.getGoldRankRawId()) return false;
        if (getNumOfQuestions() != score.getNumOfQuestions()) return false;
        if (getNumOfCorrects() != score.getNumOfCorrects()) return false;
        if (getBase() != score.getBase()) return false;
        if (getTimeBonus() != score.getTimeBonus()) return false;
        if (getNoRepeatBonus() != score.getNoRepeatBonus()) return false;
        return getTeacherImageUrl() != null ? getTeacherImageUrl().equals(score.getTeacherImageUrl()) : score.getTeacherImageUrl() == null;

    }

    public int getBase() {
        return base;
    }

    public int getGoldRankRawId() {
        return goldRankRawId;
    }

    public int getLimitScore() {
        return limitScore;
    }

    public int getNoRepeatBonus() {
        return noRepeatBonus;
    }

    public int getNumOfCorrects() {
        return numOfCorrects;
    }

    public int getNumOfQuestions() {
        return numOfQuestions;
    }

    /**
     * Computed on every call from both raw ids and never cached, so a later setRankRawId or
     * setGoldRankRawId changes what this returns.
     */
    public Rank getRank() {
        return Rank.get(rankRawId, goldRankRawId);
    }

    public int getRankRawId() {
        return rankRawId;
    }

    public int getScore() {
        return score;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    @Override
    public int hashCode() {
        int result = getScore();
        result = 31 * result + getLimitScore();
        result = 31 * result + getRankRawId();
        result = 31 * result + getGoldRankRawId();
        result = 31 * result + getNumOfQuestions();
        result = 31 * result + getNumOfCorrects();
        result = 31 * result + getBase();
        result = 31 * result + getTimeBonus();
        result = 31 * result + getNoRepeatBonus();
        result = 31 * result + (getTeacherImageUrl() != null ? getTeacherImageUrl().hashCode() : 0);
        return result;
    }

    /**
     * The setters change fields that equals and hashCode read, so an instance must not be changed
     * while it is a key in a hash-based collection.
     */
    public void setBase(int base) {
        this.base = base;
    }

    public void setGoldRankRawId(int goldRankRawId) {
        this.goldRankRawId = goldRankRawId;
    }

    public void setLimitScore(int limitScore) {
        this.limitScore = limitScore;
    }

    public void setNoRepeatBonus(int noRepeatBonus) {
        this.noRepeatBonus = noRepeatBonus;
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

    public void setScore(int score) {
        this.score = score;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeInt(this.limitScore);
        dest.writeInt(this.rankRawId);
        dest.writeInt(this.goldRankRawId);
        dest.writeInt(this.numOfQuestions);
        dest.writeInt(this.numOfCorrects);
        dest.writeInt(this.base);
        dest.writeInt(this.timeBonus);
        dest.writeInt(this.noRepeatBonus);
        dest.writeString(this.teacherImageUrl);
    }

    /**
     * Reads the values back in write order. It is protected, so outside callers rebuild instances
     * through CREATOR.
     */
    protected LiaisonTrainingScore(Parcel in) {
        this.score = in.readInt();
        this.limitScore = in.readInt();
        this.rankRawId = in.readInt();
        this.goldRankRawId = in.readInt();
        this.numOfQuestions = in.readInt();
        this.numOfCorrects = in.readInt();
        this.base = in.readInt();
        this.timeBonus = in.readInt();
        this.noRepeatBonus = in.readInt();
        this.teacherImageUrl = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field by name to rebuild instances.
     * newArray only allocates an array of nulls.
     */
    public static final Creator<LiaisonTrainingScore> CREATOR = new Creator<LiaisonTrainingScore>() {
        @Override
        public LiaisonTrainingScore createFromParcel(Parcel source) {
            return new LiaisonTrainingScore(source);
        }

        @Override
        public LiaisonTrainingScore[] newArray(int size) {
            return new LiaisonTrainingScore[size];
        }
    };
}
