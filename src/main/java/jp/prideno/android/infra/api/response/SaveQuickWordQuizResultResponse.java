/*
 * Carries the server's answer after a quick word quiz result is saved: nine integer score values.
 * They are filled either through the no-argument constructor and setters or all at once through
 * the full constructor. getQuicWordQuizScore then hands them to the domain layer as a
 * QuickWordQuizScore. Every getter and setter only reads or writes one field; nothing is checked
 * or derived here.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.valueobject.QuickWordQuizScore;

public class SaveQuickWordQuizResultResponse {

    /** {@link QuickWordQuizScore}のprivateメンバに対応 */
    private int score;                  // スコア
    private int limitScore;             // 上限スコア
    private int scoreRank;              // スコアランキング
    private int goldRank;               // 金ランキング
    private int numOfQuestions;         // 問題数
    private int numOfCorrects;          // 正解数
    private int base;                   // ベーススコア
    private int timeBonus;              // タイムボーナス
    private int noRepeatBonus;          // ノーリピートボーナス

    public SaveQuickWordQuizResultResponse() {
    }

    /**
     * Builds a new QuickWordQuizScore on each call, passing the nine fields positionally in
     * declaration order and null for the last three arguments, which this response does not carry.
     * All nine int arguments share one type, so a change of parameter order in QuickWordQuizScore
     * would still compile and silently swap values unless this call changes with it.
     */
    public QuickWordQuizScore getQuicWordQuizScore() {
        return new QuickWordQuizScore(score, limitScore, scoreRank, goldRank, numOfQuestions, numOfCorrects, base, timeBonus, noRepeatBonus, null, null, null);
    }

    public int getScore() {
        return score;
    }

    public int getLimitScore() {
        return limitScore;
    }

    public int getNoRepeatBonus() {
        return noRepeatBonus;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    public int getBase() {
        return base;
    }

    public int getNumOfCorrects() {
        return numOfCorrects;
    }

    public int getNumOfQuestions() {
        return numOfQuestions;
    }

    public int getGoldRank() {
        return goldRank;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLimitScore(int limitScore) {
        this.limitScore = limitScore;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public void setGoldRank(int goldRank) {
        this.goldRank = goldRank;
    }

    public void setNumOfQuestions(int numOfQuestions) {
        this.numOfQuestions = numOfQuestions;
    }

    public void setNumOfCorrects(int numOfCorrects) {
        this.numOfCorrects = numOfCorrects;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }

    public void setNoRepeatBonus(int noRepeatBonus) {
        this.noRepeatBonus = noRepeatBonus;
    }

    /**
     * Takes the values in the same order as the fields are declared and as getQuicWordQuizScore
     * passes them, so a value given here lands in the matching QuickWordQuizScore position.
     */
    public SaveQuickWordQuizResultResponse(int score, int limitScore, int scoreRank, int goldRank, int numOfQuestions, int numOfCorrects, int base, int timeBonus, int noRepeatBonus) {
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
