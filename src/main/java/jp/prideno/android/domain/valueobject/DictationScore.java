/*
 * Holds the score breakdown for a dictation session: total and limit score, two raw rank ids,
 * question and correct counts, a base value and four bonuses, three flags and a teacher image URL.
 * Gson maps the rank ids to the JSON keys "scoreRank" and "goldRank", and the object can travel
 * between Android components as a Parcelable. getRank turns the two raw ids into a Rank. equals
 * and hashCode cover the same fifteen fields, so equal instances hash alike. Every field has a
 * setter, so an instance used as a hash key must not be changed.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DictationScore implements Parcelable {

    /**
     * Required by Parcelable; rebuilds through the protected constructor, which reads the fields
     * in the order writeToParcel wrote them.
     */
    public static final Creator<DictationScore> CREATOR = new Creator<DictationScore>() {
        @Override
        public DictationScore createFromParcel(Parcel in) {
            return new DictationScore(in);
        }

        @Override
        public DictationScore[] newArray(int size) {
            return new DictationScore[size];
        }
    };

    /**
     * score and limitScore are stored as given; nothing here checks that score stays within
     * limitScore.
     */
    private int score;
    private int limitScore;

    /**
     * Raw number from the JSON key "scoreRank"; getRank combines it with goldRankRawId instead of
     * exposing it alone as a Rank.
     */
    @SerializedName("scoreRank")
    private int rankRawId;

    /**
     * Raw id from the JSON key "goldRank"; getRank passes it to Rank.get alongside rankRawId.
     */
    @SerializedName("goldRank")
    private int goldRankRawId;

    /**
     * The counts are independent ints; nothing enforces numOfCorrects <= numOfQuestions.
     */
    private int numOfQuestions;
    private int numOfCorrects;
    private int base;
    /**
     * An int point value, unlike the TimeBonus object that DictationJudgement holds.
     */
    private int timeBonus;
    private int noRepeatBonus;
    private int voiceSpeedBonus;
    private int firstTryBonus;
    /**
     * The three flags are passed through unchanged; this class acts on none of them.
     */
    private boolean getStamp;
    private boolean updateListeningPlusRecommend;
    private boolean startCalculatingUserAbility;
    private String teacherImageUrl;

    /**
     * Arguments follow field declaration order, with teacherImageUrl last; with fifteen positional
     * values, many of them int, a swapped pair compiles without complaint.
     */
    public DictationScore(int score, int limitScore, int rankRawId, int goldRankRawId, int numOfQuestions, int numOfCorrects, int base, int timeBonus, int noRepeatBonus, int voiceSpeedBonus, int firstTryBonus, boolean getStamp, boolean updateListeningPlusRecommend, boolean startCalculatingUserAbility, String teacherImageUrl) {
        this.score = score;
        this.limitScore = limitScore;
        this.rankRawId = rankRawId;
        this.goldRankRawId = goldRankRawId;
        this.numOfQuestions = numOfQuestions;
        this.numOfCorrects = numOfCorrects;
        this.base = base;
        this.timeBonus = timeBonus;
        this.noRepeatBonus = noRepeatBonus;
        this.voiceSpeedBonus = voiceSpeedBonus;
        this.firstTryBonus = firstTryBonus;
        this.getStamp = getStamp;
        this.updateListeningPlusRecommend = updateListeningPlusRecommend;
        this.startCalculatingUserAbility = startCalculatingUserAbility;
        this.teacherImageUrl = teacherImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DictationScore)) return false;

        DictationScore that = (DictationScore) o;

        if (getScore() != that.getScore()) return false;
        if (getLimitScore() != that.getLimitScore()) return false;
        if (getRankRawId() != that.getRankRawId()) return false;
        if (getGoldRankRawId() != that.getGoldRankRawId()) return false;
        if (getNumOfQuestions() != that.getNumOfQuestions()) return false;
        if (getNumOfCorrects() != that.getNumOfCorrects()) return false;
        if (getBase() != that.getBase()) return false;
        if (getTimeBonus() != that.getTimeBonus()) return false;
        if (getNoRepeatBonus() != that.getNoRepeatBonus()) return false;
        if (getVoiceSpeedBonus() != that.getVoiceSpeedBonus()) return false;
        if (getFirstTryBonus() != that.getFirstTryBonus()) return false;
        if (isGetStamp() != that.isGetStamp()) return false;
        if (isUpdateListeningPlusRecommend() != that.isUpdateListeningPlusRecommend()) return false;
        // Null-safe string check: two null URLs count as equal, but a null and a non-null URL do
        // not.
        if (getTeacherImageUrl() != null ? !getTeacherImageUrl().equals(that.getTeacherImageUrl()) : that.getTeacherImageUrl() != null)
            return false;
        return isStartCalculatingUserAbility() == that.isStartCalculatingUserAbility();
    }

    public int getBase() {
        return base;
    }

    public int getFirstTryBonus() {
        return firstTryBonus;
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
     * Calls Rank.get with both raw ids each time; nothing is cached here.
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

    public int getVoiceSpeedBonus() {
        return voiceSpeedBonus;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields that equals compares; each boolean adds 1 or
        // 0, and a null URL adds 0. With only score = 2 set, the result is 2 * 31^14, which wraps
        // around as int arithmetic does.
        int result = getScore();
        result = 31 * result + getLimitScore();
        result = 31 * result + getRankRawId();
        result = 31 * result + getGoldRankRawId();
        result = 31 * result + getNumOfQuestions();
        result = 31 * result + getNumOfCorrects();
        result = 31 * result + getBase();
        result = 31 * result + getTimeBonus();
        result = 31 * result + getNoRepeatBonus();
        result = 31 * result + getVoiceSpeedBonus();
        result = 31 * result + getFirstTryBonus();
        result = 31 * result + (getTeacherImageUrl() != null ? getTeacherImageUrl().hashCode() : 0);
        result = 31 * result + (isGetStamp() ? 1 : 0);
        result = 31 * result + (isUpdateListeningPlusRecommend() ? 1 : 0);
        result = 31 * result + (isStartCalculatingUserAbility() ? 1 : 0);
        return result;
    }

    public boolean isGetStamp() {
        return getStamp;
    }

    public boolean isStartCalculatingUserAbility() {
        return startCalculatingUserAbility;
    }

    public boolean isUpdateListeningPlusRecommend() {
        return updateListeningPlusRecommend;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public void setFirstTryBonus(int firstTryBonus) {
        this.firstTryBonus = firstTryBonus;
    }

    public void setGetStamp(boolean getStamp) {
        this.getStamp = getStamp;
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

    public void setStartCalculatingUserAbility(boolean startCalculatingUserAbility) {
        this.startCalculatingUserAbility = startCalculatingUserAbility;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }

    public void setUpdateListeningPlusRecommend(boolean updateListeningPlusRecommend) {
        this.updateListeningPlusRecommend = updateListeningPlusRecommend;
    }

    public void setVoiceSpeedBonus(int voiceSpeedBonus) {
        this.voiceSpeedBonus = voiceSpeedBonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: eleven ints, then teacherImageUrl, then the three flags as one byte each
        // (1 for true, 0 for false). The string sits before the flags here even though it is the
        // last constructor argument, and the parcel constructor must follow this order exactly.
        dest.writeInt(this.score);
        dest.writeInt(this.limitScore);
        dest.writeInt(this.rankRawId);
        dest.writeInt(this.goldRankRawId);
        dest.writeInt(this.numOfQuestions);
        dest.writeInt(this.numOfCorrects);
        dest.writeInt(this.base);
        dest.writeInt(this.timeBonus);
        dest.writeInt(this.noRepeatBonus);
        dest.writeInt(this.voiceSpeedBonus);
        dest.writeInt(this.firstTryBonus);
        dest.writeString(this.teacherImageUrl);
        dest.writeByte(this.getStamp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateListeningPlusRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startCalculatingUserAbility ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the exact order writeToParcel writes, so a new field must go at the same position
     * on both sides.
     */
    protected DictationScore(Parcel in) {
        this.score = in.readInt();
        this.limitScore = in.readInt();
        this.rankRawId = in.readInt();
        this.goldRankRawId = in.readInt();
        this.numOfQuestions = in.readInt();
        this.numOfCorrects = in.readInt();
        this.base = in.readInt();
        this.timeBonus = in.readInt();
        this.noRepeatBonus = in.readInt();
        this.voiceSpeedBonus = in.readInt();
        this.firstTryBonus = in.readInt();
        this.teacherImageUrl = in.readString();
        // Any nonzero byte reads back as true, so 1 becomes true and 0 becomes false.
        this.getStamp = in.readByte() != 0;
        this.updateListeningPlusRecommend = in.readByte() != 0;
        this.startCalculatingUserAbility = in.readByte() != 0;
    }
}
