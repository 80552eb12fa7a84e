/*
 * Carries the server's answer after a quiz result is saved. It holds the same integer scores as
 * the quick word quiz response plus voice-speed and first-try bonuses, and three flags for the
 * stamp, the listening-plus recommendation update and the start of user ability calculation. It is
 * filled through the no-argument constructor and setters or through the full constructor.
 * getQuizScore then turns the fourteen values into a QuizScore for the domain layer. Accessors
 * only read or write single fields, with no checks.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.valueobject.QuizScore;

public class SaveQuizResultResponse {

    /** {@link QuizScore}のprivateメンバに対応 */
    private int score;                  // スコア
    private int limitScore;             // 上限スコア
    private int scoreRank;              // スコアランキング
    private int goldRank;               // 金ランキング
    private int numOfQuestions;         // 問題数
    private int numOfCorrects;          // 正解数
    private int base;                   // ベーススコア
    private int timeBonus;              // タイムボーナス
    private int noRepeatBonus;          // ノーリピートボーナス
    private int voiceSpeedBonus;        // 音声速度ボーナス
    private int firstTryBonus;          // 一発正解ボーナス
    /**
     * The three boolean flags default to false when unset; this field's name itself starts with
     * get, so its accessors are isGetStamp and setGetStamp.
     */
    private boolean getStamp;   // スタンプ獲得フラグ
    private boolean updateListeningPlusRecommend;   // リスニングプラスおすすめ更新フラグ
    private boolean startCalculatingUserAbility;    // ユーザ能力計算開始フラグ

    public SaveQuizResultResponse() {
    }

    /**
     * Creates a new QuizScore on each call with all fourteen fields passed positionally in
     * declaration order, followed by null for the last argument, which this response does not
     * supply. Eleven int and three boolean arguments sit side by side, so a reordering in the
     * QuizScore constructor would still compile and silently swap values unless this call is
     * updated too.
     */
    public QuizScore getQuizScore() {
        return new QuizScore(score, limitScore, scoreRank, goldRank, numOfQuestions, numOfCorrects, base, timeBonus, noRepeatBonus, voiceSpeedBonus, firstTryBonus, getStamp, updateListeningPlusRecommend, startCalculatingUserAbility, null);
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

    public int getFirstTryBonus() {
        return firstTryBonus;
    }

    public int getGoldRank() {
        return goldRank;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public int getVoiceSpeedBonus() {
        return voiceSpeedBonus;
    }

    public boolean isGetStamp() {
        return getStamp;
    }

    public boolean isUpdateListeningPlusRecommend() {
        return updateListeningPlusRecommend;
    }

    public boolean isStartCalculatingUserAbility() {
        return startCalculatingUserAbility;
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

    public void setFirstTryBonus(int firstTryBonus) {
        this.firstTryBonus = firstTryBonus;
    }

    public void setGetStamp(boolean getStamp) {
        this.getStamp = getStamp;
    }

    public void setVoiceSpeedBonus(int voiceSpeedBonus) {
        this.voiceSpeedBonus = voiceSpeedBonus;
    }

    public void setUpdateListeningPlusRecommend(boolean updateListeningPlusRecommend) {
        this.updateListeningPlusRecommend = updateListeningPlusRecommend;
    }

    public void setStartCalculatingUserAbility(boolean startCalculatingUserAbility) {
        this.startCalculatingUserAbility = startCalculatingUserAbility;
    }

    /**
     * Parameter order matches both the field declarations and the argument order used in
     * getQuizScore, so each value passed here reaches the same QuizScore position.
     */
    public SaveQuizResultResponse(int score, int limitScore, int scoreRank, int goldRank, int numOfQuestions, int numOfCorrects, int base, int timeBonus, int noRepeatBonus, int voiceSpeedBonus, int firstTryBonus, boolean getStamp, boolean updateListeningPlusRecommend, boolean startCalculatingUserAbility) {
        this.score = score;
        this.limitScore = limitScore;
        this.scoreRank = scoreRank;
        this.goldRank = goldRank;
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
    }
}
