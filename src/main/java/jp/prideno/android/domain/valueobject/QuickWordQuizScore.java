/*
 * Result summary of a quick word quiz, holding scores, rank raw ids, counts, score parts, teacher
 * image links and the list of answers. It can be built directly, filled by Gson, or passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same sequence, and equals and hashCode both cover the same twelve fields. Any new
 * field therefore has to be added to the constructor, both parcel methods, equals and hashCode
 * together.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuickWordQuizScore implements Parcelable {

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
    /** 単語クイズの問題数 */
    private int numOfQuestions;
    /** 単語クイズの正解数 */
    private int numOfCorrects;
    /** ベーススコア */
    private int base;
    /** タイムボーナス */
    private int timeBonus;
    /** 1回で答えるボーナス */
    private int noRepeatBonus;
    /** 講師画像URL */
    private String teacherImageUrl;
    /** 講師アイコン画像URL */
    private String teacherIconImageUrl;
    /** 単語クイズの解答結果 */
    private ArrayList<QuickWordQuizAnswer> answers;

    public QuickWordQuizScore(int score, int limitScore, int rankRawId, int goldRankRawId, int numOfQuestions, int numOfCorrects, int base, int timeBonus, int noRepeatBonus, String teacherImageUrl, String teacherIconImageUrl, ArrayList<QuickWordQuizAnswer> answers) {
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
        this.teacherIconImageUrl = teacherIconImageUrl;
        this.answers = answers;
    }

    /**
     * Two scores are equal only if they are the exact same class and every field matches; strings
     * and the answer list use their own equals, with two nulls counting as equal. Because getClass
     * is compared, an instance of a subclass never equals a plain QuickWordQuizScore.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        QuickWordQuizScore that = (QuickWordQuizScore) o;

        if(getScore() != that.getScore()) return false;
        if(getLimitScore() != that.getLimitScore()) return false;
        if(getRankRawId() != that.getRankRawId()) return false;
        if(getGoldRankRawId() != that.getGoldRankRawId()) return false;
        if(getNumOfQuestions() != that.getNumOfQuestions()) return false;
        if(getNumOfCorrects() != that.getNumOfCorrects()) return false;
        if(getBase() != that.getBase()) return false;
        if(getTimeBonus() != that.getTimeBonus()) return false;
        if(getNoRepeatBonus() != that.getNoRepeatBonus()) return false;
        if(getTeacherImageUrl() != null ? !getTeacherImageUrl().equals(that.getTeacherImageUrl()) : that.getTeacherImageUrl() != null)
            return false;
        if(getTeacherIconImageUrl() != null ? !getTeacherIconImageUrl().equals(that.getTeacherIconImageUrl()) : that.getTeacherIconImageUrl() != null)
            return false;
        // ArrayList equality compares elements pairwise in order, so this result depends on
        // QuickWordQuizAnswer's own equals.
        return getAnswers() != null ? getAnswers().equals(that.getAnswers()) : that.getAnswers() == null;
    }

    public ArrayList<QuickWordQuizAnswer> getAnswers() {
        return answers;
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
     * Rank is looked up on each call from both raw ids, so setRankRawId or setGoldRankRawId
     * changes what this returns.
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

    public String getTeacherIconImageUrl() {
        return teacherIconImageUrl;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    /**
     * Folds the same fields as equals with the usual multiplier 31, so equal scores give equal
     * hashes; for score 10 and limitScore 2 the first step gives 31 * 10 + 2 = 312. Arithmetic
     * wraps on int overflow, and a null string or list adds 0.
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
        result = 31 * result + (getTeacherImageUrl() != null ? getTeacherImageUrl().hashCode() : 0);
        result = 31 * result + (getTeacherIconImageUrl() != null ? getTeacherIconImageUrl().hashCode() : 0);
        result = 31 * result + (getAnswers() != null ? getAnswers().hashCode() : 0);
        return result;
    }

    public void setAnswers(ArrayList<QuickWordQuizAnswer> answers) {
        this.answers = answers;
    }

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

    public void setTeacherIconImageUrl(String teacherIconImageUrl) {
        this.teacherIconImageUrl = teacherIconImageUrl;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }


    /**
     * 0 says the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel format: nine ints, two strings, then the answer list; the
     * Parcel constructor must read in exactly this sequence or values shift into the wrong fields.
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
        dest.writeString(this.teacherImageUrl);
        dest.writeString(this.teacherIconImageUrl);
        // Each answer is written through its own Parcelable code, which is why reading needs
        // QuickWordQuizAnswer.CREATOR.
        dest.writeTypedList(this.answers);
    }

    /**
     * Rebuilds an instance in the same sequence writeToParcel used; CREATOR calls it.
     */
    protected QuickWordQuizScore(Parcel in) {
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
        this.teacherIconImageUrl = in.readString();
        // A fresh list is made before reading, so answers is never null after unparcelling even if
        // it was null when written.
        this.answers = new ArrayList<>();
        in.readTypedList(this.answers, QuickWordQuizAnswer.CREATOR);
    }

    /**
     * Android needs this public static CREATOR for unparcelling; newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<QuickWordQuizScore> CREATOR = new Parcelable.Creator<QuickWordQuizScore>() {
        @Override
        public QuickWordQuizScore createFromParcel(Parcel source) {
            return new QuickWordQuizScore(source);
        }

        @Override
        public QuickWordQuizScore[] newArray(int size) {
            return new QuickWordQuizScore[size];
        }
    };
}
