/*
 * Holds the outcome of one lesson: the total score and a limit score, a score rank and a gold
 * rank, the base points, three bonuses for speaking, time and repetition, and whether a stamp was
 * earned. Every field is final and set in the single constructor, so an instance never changes
 * once built. The class does not derive the total from the base points and bonuses; it only stores
 * the values it is given. Equality and hashing cover all nine values.
 */
package jp.prideno.android.dailylesson.model.quickresponse.score;

import androidx.annotation.NonNull;

/**
 * レッスンのスコアを表すクラス
 */
public class Score {

    /**
     * レッスンスコア
     */
    private final int score;
    /**
     * 制限スコア
     */
    private final int limitScore;
    /**
     * スコアランク
     */
    @NonNull
    private final ScoreRank scoreRank;
    /**
     * 満点ランク
     */
    @NonNull
    private final GoldRank goldRank;
    /**
     * 得点
     */
    private final int baseScore;
    /**
     * 発声ボーナス
     */
    private final int speakingBonus;
    /**
     * 時間ボーナス
     */
    private final int timeBonus;
    /**
     * 繰り返しボーナス
     */
    private final int repeatBonus;
    /**
     * スタンプ取得かどうか
     */
    private final boolean gotStamp;

    /**
     *  コンストラクタ
     * @param score スコア
     * @param limitScore 制限スコア
     * @param scoreRank スコアランク
     * @param goldRank 満点ランク
     * @param baseScore 得点
     * @param speakingBonus 発声ボーナス
     * @param timeBonus 時間ボーナス
     * @param repeatBonus 繰り返しボーナス
     * @param isStamp スタンプ状態
     */
    public Score(int score,
                 int limitScore,
                 @NonNull ScoreRank scoreRank,
                 @NonNull GoldRank goldRank,
                 int baseScore,
                 int speakingBonus,
                 int timeBonus,
                 int repeatBonus,
                 boolean isStamp) {
        this.score = score;
        this.limitScore = limitScore;
        this.scoreRank = scoreRank;
        this.goldRank = goldRank;
        this.baseScore = baseScore;
        this.speakingBonus = speakingBonus;
        this.timeBonus = timeBonus;
        this.repeatBonus = repeatBonus;
        // The constructor parameter isStamp is stored as gotStamp and read back through
        // isGotStamp.
        this.gotStamp = isStamp;
    }

    /**
     * スコアを取得する
     * @return スコア
     */
    public int getScore() {
        return score;
    }

    /**
     * 制限スコアを取得する
     * @return 制限スコア
     */
    public int getLimitScore() {
        return limitScore;
    }

    /**
     * スコアランクを取得する
     * @return スコアランク
     */
    @NonNull
    public ScoreRank getScoreRank() {
        return scoreRank;
    }

    /**
     * 満点ランクを取得する
     * @return 満点ランク
     */
    @NonNull
    public GoldRank getGoldRank() {
        return goldRank;
    }

    /**
     * 点数を取得する
     * @return 点数
     */
    public int getBaseScore() {
        return baseScore;
    }

    /**
     * 発声ボーナスを取得する
     * @return 発声ボーナス
     */
    public int getSpeakingBonus() {
        return speakingBonus;
    }

    /**
     * 時間ボーナス
     * @return 時間ボーナス
     */
    public int getTimeBonus() {
        return timeBonus;
    }

    /**
     * 繰り返しボーナス
     * @return 繰り返しボーナス
     */
    public int getRepeatBonus() {
        return repeatBonus;
    }

    /**
     * スタンプ状態を取得する
     * @return スタンプ状態
     */
    public boolean isGotStamp() {
        return gotStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is used rather than a class check, so an instance of a Score subclass can
        // equal a Score holding the same values.
        if (!(o instanceof Score)) return false;

        Score score1 = (Score) o;

        // The int fields and the stamp flag are compared before the two rank objects, which are
        // compared through their own equals.
        if (getScore() != score1.getScore()) return false;
        if (getLimitScore() != score1.getLimitScore()) return false;
        if (getBaseScore() != score1.getBaseScore()) return false;
        if (getSpeakingBonus() != score1.getSpeakingBonus()) return false;
        if (getTimeBonus() != score1.getTimeBonus()) return false;
        if (getRepeatBonus() != score1.getRepeatBonus()) return false;
        if (isGotStamp() != score1.isGotStamp()) return false;
        if (getScoreRank() != null ? !getScoreRank().equals(score1.getScoreRank()) : score1.getScoreRank() != null)
            return false;
        return getGoldRank() != null ? getGoldRank().equals(score1.getGoldRank()) : score1.getGoldRank() == null;

    }

    @Override
    public int hashCode() {
        // The hash visits the fields in a different order from equals: score, limit, both ranks,
        // base points, the three bonuses, then the stamp flag. Equal scores still hash alike
        // because the same set of values is used.
        int result = getScore();
        result = 31 * result + getLimitScore();
        result = 31 * result + (getScoreRank() != null ? getScoreRank().hashCode() : 0);
        result = 31 * result + (getGoldRank() != null ? getGoldRank().hashCode() : 0);
        result = 31 * result + getBaseScore();
        result = 31 * result + getSpeakingBonus();
        result = 31 * result + getTimeBonus();
        result = 31 * result + getRepeatBonus();
        result = 31 * result + (isGotStamp() ? 1 : 0);
        return result;
    }
}
