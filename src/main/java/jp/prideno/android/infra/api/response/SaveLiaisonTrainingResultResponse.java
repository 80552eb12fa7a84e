/*
 * Holds the nine score values returned after saving a liaison training exercise and converts them
 * to a LiaisonTrainingScore through getLiaisonTrainingScore. It is filled either by the
 * no-argument constructor plus setters or by the nine-argument constructor at the end. Every value
 * passes through unchanged, with no checks or derived totals.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;

/**
 * リエゾントレーニング演習のスコアデータ保存APIのレスポンスオブジェクト（ドメインオブジェクト化前）
 */
public class SaveLiaisonTrainingResultResponse {

    private int score;
    private int limitScore;
    private int scoreRank;
    private int goldRank;
    private int numOfQuestions;
    private int numOfCorrects;
    private int base;
    private int timeBonus;
    private int noRepeatBonus;

    /**
     * All nine ints start at 0, so converting before any setter runs produces a zero score.
     */
    public SaveLiaisonTrainingResultResponse() {
    }


    // ------------------------------
    // Getter
    public int getBase() {
        return base;
    }

    public int getGoldRank() {
        return goldRank;
    }

    /**
     * Creates a new LiaisonTrainingScore on each call, with the nine fields in declaration order
     * and null as the tenth argument. All nine are ints, so a swapped position compiles and
     * silently exchanges values such as base and timeBonus.
     */
    public LiaisonTrainingScore getLiaisonTrainingScore() {
        return new LiaisonTrainingScore(score, limitScore, scoreRank, goldRank, numOfQuestions,
                numOfCorrects, base, timeBonus, noRepeatBonus, null);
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

    public int getScore() {
        return score;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public int getTimeBonus() {
        return timeBonus;
    }


    // ------------------------------
    // Setter
    public void setBase(int base) {
        this.base = base;
    }

    public void setGoldRank(int goldRank) {
        this.goldRank = goldRank;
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
     * The parameter order matches the field order and the order getLiaisonTrainingScore uses, so
     * keep all three aligned when adding or removing a value.
     */
    public SaveLiaisonTrainingResultResponse(int score, int limitScore, int scoreRank,
                                             int goldRank, int numOfQuestions, int numOfCorrects,
                                             int base, int timeBonus, int noRepeatBonus) {
        this.score = score;
        this.limitScore = limitScore;
        this.scoreRank = scoreRank;
        this.goldRank = goldRank;
        this.numOfQuestions = numOfQuestions;
        this.numOfCorrects = numOfCorrects;
        this.base = base;
        this.timeBonus = timeBonus;
        this.noRepeatBonus = noRepeatBonus;
    }
}
