/*
 * Result summary of a quiz round, holding scores, rank raw ids, counts, a base value with four
 * bonus values, three boolean flags and a teacher image link. It can be built directly, filled by
 * Gson, or passed between Android components as a Parcelable. The parcel writes and reads fields
 * in one fixed sequence that differs from the declaration order, and equals and hashCode both
 * cover all fifteen fields. Any new field must therefore be added to the constructor, both parcel
 * methods, equals and hashCode together.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuizScore implements Parcelable {

    /** 最終スコア */
    private int score;
    /** 制限スコア */
    private int limitScore;
    /** 取得したランクのrawId */
    @SerializedName("scoreRank")
    private int rankRawId;
    /** ゴールドランクのrawId */
    @SerializedName("goldRank")
    private int goldRankRawId;
    /** クイズの問題数 */
    private int numOfQuestions;
    /** クイズの正解数 */
    private int numOfCorrects;
    /** ベーススコア */
    private int base;
    /** タイムボーナス */
    private int timeBonus;
    /** 1回で正解ボーナス */
    private int noRepeatBonus;
    /** 音声スピードボーナス */
    private int voiceSpeedBonus;
    /** 初回挑戦ボーナス */
    private int firstTryBonus;
    /** スタンプ取得フラグ */
    private boolean getStamp;
    /** リスニングプラスのおすすめ更新フラグ */
    private boolean updateListeningPlusRecommend;
    /** ユーザー能力の算出開始フラグ */
    private boolean startCalculatingUserAbility;
    /** 講師画像URL */
    private String teacherImageUrl;

    /**
     * Stores every argument as given with no range or null checks; the fifteen parameters follow
     * field declaration order, which is not the parcel order.
     */
    public QuizScore(int score, int limitScore, int rankRawId, int goldRankRawId, int numOfQuestions, int numOfCorrects, int base, int timeBonus, int noRepeatBonus, int voiceSpeedBonus, int firstTryBonus, boolean getStamp, boolean updateListeningPlusRecommend, boolean startCalculatingUserAbility, String teacherImageUrl) {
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

    /**
     * Uses instanceof rather than a class check, so an instance of a subclass may compare equal;
     * all fifteen fields must match, and teacherImageUrl compares by value with two nulls counting
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof QuizScore)) return false;

        QuizScore that = (QuizScore) o;

        if(getScore() != that.getScore()) return false;
        if(getLimitScore() != that.getLimitScore()) return false;
        if(getRankRawId() != that.getRankRawId()) return false;
        if(getGoldRankRawId() != that.getGoldRankRawId()) return false;
        if(getNumOfQuestions() != that.getNumOfQuestions()) return false;
        if(getNumOfCorrects() != that.getNumOfCorrects()) return false;
        if(getBase() != that.getBase()) return false;
        if(getTimeBonus() != that.getTimeBonus()) return false;
        if(getNoRepeatBonus() != that.getNoRepeatBonus()) return false;
        if(getVoiceSpeedBonus() != that.getVoiceSpeedBonus()) return false;
        if(getFirstTryBonus() != that.getFirstTryBonus()) return false;
        if(isGetStamp() != that.isGetStamp()) return false;
        if(isUpdateListeningPlusRecommend() != that.isUpdateListeningPlusRecommend())
            return false;
        // Testing for null first avoids calling equals on a null teacherImageUrl.
        if(getTeacherImageUrl() != null ? !getTeacherImageUrl().equals(that.getTeacherImageUrl()) : that.getTeacherImageUrl() != null) {
            return false;
        }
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
     * Looks up the Rank on each call from both raw ids rather than holding it, so changing either
     * id through a setter changes the result.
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

    /**
     * Folds the same fifteen fields as equals with multiplier 31, each flag adding 1 or 0 and a
     * null image link adding 0; for score 100 and limitScore 50 the first step is 31 * 100 + 50 =
     * 3150. The fold sequence differs from equals, which does not matter, since consistency
     * depends only on both covering the same fields.
     */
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


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel layout is eleven ints, the image link string, then three flag bytes; the string comes
     * before the booleans here even though it is declared last, and the Parcel constructor must
     * read in exactly this sequence.
     */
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
        dest.writeInt(this.voiceSpeedBonus);
        dest.writeInt(this.firstTryBonus);
        dest.writeString(this.teacherImageUrl);
        // Each flag is written as one byte, 1 for true and 0 for false, and read back as true for
        // any nonzero byte.
        dest.writeByte(this.getStamp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateListeningPlusRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startCalculatingUserAbility ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance field by field in writeToParcel's sequence; reading one value out of
     * place would shift all later values into the wrong fields.
     */
    protected QuizScore(Parcel in) {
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
        this.getStamp = in.readByte() != 0;
        this.updateListeningPlusRecommend = in.readByte() != 0;
        this.startCalculatingUserAbility = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR to unparcel QuizScore; createFromParcel
     * delegates to the protected constructor, and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<QuizScore> CREATOR = new Parcelable.Creator<QuizScore>() {
        @Override
        public QuizScore createFromParcel(Parcel source) {
            return new QuizScore(source);
        }

        @Override
        public QuizScore[] newArray(int size) {
            return new QuizScore[size];
        }
    };
}
