/*
 * Holds the score values returned after saving a narikiri speaking exercise and converts them to a
 * NarikiriSpeakingScore through getNarirkiSpeakingScore. It has no question or correct-answer
 * counts, and it carries repeatBonus where the dictation and liaison responses carry
 * noRepeatBonus. Values arrive through setters after the no-argument constructor or through the
 * eight-argument constructor at the end.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;

/**
 * なりきりスピーキング演習のスコアデータ保存APIのレスポンスオブジェクト（ドメインオブジェクト化前）
 */
public class SaveNarikiriSpeakingResultResponse {

    private int score;
    private int limitScore;
    private int scoreRank;
    private int goldRank;
    private int base;
    private int timeBonus;
    /**
     * This is read and passed on as received, and nothing here relates it to timeBonus or base.
     */
    private int repeatBonus;
    private boolean getStamp;


    /**
     * Leaves the seven ints at 0 and getStamp false until setters run.
     */
    public SaveNarikiriSpeakingResultResponse() {
    }

    // ------------------------------
    // Getter
    public int getBase() {
        return base;
    }

    public int getGoldRank() {
        return goldRank;
    }

    public int getLimitScore() {
        return limitScore;
    }

    /**
     * Builds a new NarikiriSpeakingScore on each call: the seven ints in declaration order, then
     * getStamp, then null as the ninth argument.
     */
    public NarikiriSpeakingScore getNarirkiSpeakingScore() {
        return new NarikiriSpeakingScore(score, limitScore, scoreRank, goldRank,
                base, timeBonus, repeatBonus, getStamp, null);
    }

    public int getRepeatBonus() {
        return repeatBonus;
    }

    public int getScore() {
        return score;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    public boolean isGetStamp() {
        return getStamp;
    }


    // ------------------------------
    // Setter
    public void setBase(int base) {
        this.base = base;
    }

    public void setGetStamp(boolean getStamp) {
        this.getStamp = getStamp;
    }

    public void setGoldRank(int goldRank) {
        this.goldRank = goldRank;
    }

    public void setLimitScore(int limitScore) {
        this.limitScore = limitScore;
    }

    public void setRepeatBonus(int repeatBonus) {
        this.repeatBonus = repeatBonus;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }

    /**
     * Takes the values in field order, the same order the conversion method passes them on, so a
     * swapped int here shows up in the wrong score slot.
     */
    public SaveNarikiriSpeakingResultResponse(int score, int limitScore, int scoreRank,
                                              int goldRank, int base, int timeBonus,
                                              int repeatBonus, boolean getStamp) {

        this.score = score;
        this.limitScore = limitScore;
        this.scoreRank = scoreRank;
        this.goldRank = goldRank;
        this.base = base;
        this.timeBonus = timeBonus;
        this.repeatBonus = repeatBonus;
        this.getStamp = getStamp;
    }
}
