/*
 * Holds a speaking score with a limit, two raw rank ids, base, time and repeat bonuses, a stamp
 * flag and a teacher image URL. Gson or the constructor fills it, and it travels between Android
 * components as a Parcelable. The fields are declared after the methods. The parcel stores seven
 * ints, then the URL, then the stamp as a byte, and the Parcel constructor must read them in that
 * same order.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NarikiriSpeakingScore implements Parcelable {

    /**
     * The argument order, with getStamp before the URL, differs from the parcel order, so the two
     * must be kept in step separately.
     */
    public NarikiriSpeakingScore(int score,
                                 int limitScore,
                                 int rankRawId,
                                 int goldRankRawId,
                                 int base,
                                 int timeBonus,
                                 int repeatBonus,
                                 boolean getStamp,
                                 String teacherImageUrl) {
        this.score = score;
        this.limitScore = limitScore;
        this.rankRawId = rankRawId;
        this.goldRankRawId = goldRankRawId;
        this.base = base;
        this.timeBonus = timeBonus;
        this.repeatBonus = repeatBonus;
        this.getStamp = getStamp;
        this.teacherImageUrl = teacherImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check admits subclasses. All eight scalar fields are compared by value,
        // and the URL is compared null-aware.
        if (this == o) return true;
        if (!(o instanceof NarikiriSpeakingScore)) return false;

        NarikiriSpeakingScore score = (NarikiriSpeakingScore) o;

        if (getScore() != score.getScore()) return false;
        if (getLimitScore() != score.getLimitScore()) return false;
        if (getRankRawId() != score.getRankRawId()) return false;
        if (getGoldRankRawId() != score.getGoldRankRawId()) return false;
        if (getBase() != score.getBase()) return false;
        if (getTimeBonus() != score.getTimeBonus()) return false;
        if (getRepeatBonus() != score.getRepeatBonus()) return false;
        if (isGetStamp() != score.isGetStamp()) return false;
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

    /**
     * Derived on each call from both raw ids through Rank.get.
     */
    public Rank getRank() {
        return Rank.get(rankRawId, goldRankRawId);
    }

    public int getRankRawId() {
        return rankRawId;
    }

    public int getRepeatBonus() {
        return repeatBonus;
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
        result = 31 * result + getBase();
        result = 31 * result + getTimeBonus();
        result = 31 * result + getRepeatBonus();
        result = 31 * result + (getTeacherImageUrl() != null ? getTeacherImageUrl().hashCode() : 0);
        result = 31 * result + (isGetStamp() ? 1 : 0);
        return result;
    }

    /**
     * An "is" getter named after the boolean field getStamp, which Gson reads from the key
     * "getStamp".
     */
    public boolean isGetStamp() {
        return getStamp;
    }

    public void setBase(int base) {
        this.base = base;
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

    public void setRankRawId(int rankRawId) {
        this.rankRawId = rankRawId;
    }

    public void setRepeatBonus(int repeatBonus) {
        this.repeatBonus = repeatBonus;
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

    private int score;
    private int limitScore;
    /**
     * Read from JSON key "scoreRank"; goldRankRawId below comes from "goldRank".
     */
    @SerializedName("scoreRank")
    private int rankRawId;
    @SerializedName("goldRank")
    private int goldRankRawId;
    private int base;
    private int timeBonus;
    private int repeatBonus;
    private boolean getStamp;
    private String teacherImageUrl;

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
        dest.writeInt(this.base);
        dest.writeInt(this.timeBonus);
        dest.writeInt(this.repeatBonus);
        dest.writeString(this.teacherImageUrl);
        dest.writeByte(this.getStamp ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero byte reads back as true.
     */
    protected NarikiriSpeakingScore(Parcel in) {
        this.score = in.readInt();
        this.limitScore = in.readInt();
        this.rankRawId = in.readInt();
        this.goldRankRawId = in.readInt();
        this.base = in.readInt();
        this.timeBonus = in.readInt();
        this.repeatBonus = in.readInt();
        this.teacherImageUrl = in.readString();
        this.getStamp = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name to rebuild instances. newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<NarikiriSpeakingScore> CREATOR = new Parcelable.Creator<NarikiriSpeakingScore>() {
        @Override
        public NarikiriSpeakingScore createFromParcel(Parcel source) {
            return new NarikiriSpeakingScore(source);
        }

        @Override
        public NarikiriSpeakingScore[] newArray(int size) {
            return new NarikiriSpeakingScore[size];
        }
    };
}
