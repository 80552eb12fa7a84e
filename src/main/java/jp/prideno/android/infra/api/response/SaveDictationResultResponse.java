/*
 * Holds the score result returned after saving a dictation exercise and converts it to a
 * DictationScore value object through getDictationScore. Values come in either through the
 * no-argument constructor followed by setters, or all at once through the fourteen-argument
 * constructor at the end of the class. No field is checked or derived here, so totals, ranks and
 * bonuses pass through exactly as received.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.valueobject.DictationScore;

/**
 * ディクテーション演習のスコアデータ保存APIのレスポンスオブジェクト（ドメインオブジェクト化前）
 */
public class SaveDictationResultResponse {

    /**
     * The score fields are independent ints, and nothing here checks that score equals base plus
     * the bonuses or that numOfCorrects stays within numOfQuestions.
     */
    private int score;
    private int limitScore;
    private int scoreRank;
    private int goldRank;
    private int numOfQuestions;
    private int numOfCorrects;
    private int base;
    private int timeBonus;
    private int noRepeatBonus;
    private int voiceSpeedBonus;
    private int firstTryBonus;
    private boolean getStamp;
    private boolean updateListeningPlusRecommend;
    private boolean startCalculatingUserAbility;


    /**
     * Leaves every int at 0 and every boolean at false until setters run, so calling
     * getDictationScore straight after it yields an all-zero score.
     */
    public SaveDictationResultResponse() {
    }

    // ------------------------------
    // Getter
    public int getBase() {
        return base;
    }

    /**
     * Builds a new DictationScore on each call, passing the fourteen fields in declaration order
     * and null as a fifteenth argument, since this response has no field for it. Ten of the
     * arguments are adjacent ints, so reordering them here or in DictationScore would still
     * compile but mix up values such as timeBonus and noRepeatBonus.
     */
    public DictationScore getDictationScore() {
        return new DictationScore(score, limitScore, scoreRank, goldRank, numOfQuestions,
                numOfCorrects, base, timeBonus, noRepeatBonus, voiceSpeedBonus,
                firstTryBonus, getStamp, updateListeningPlusRecommend, startCalculatingUserAbility, null);
    }

    public int getFirstTryBonus() {
        return firstTryBonus;
    }

    public int getGoldRank() {
        return goldRank;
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

    public int getVoiceSpeedBonus() {
        return voiceSpeedBonus;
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

    // ------------------------------
    // Setter
    public void setBase(int base) {
        this.base = base;
    }

    public void setFirstTryBonus(int firstTryBonus) {
        this.firstTryBonus = firstTryBonus;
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

    public void setStartCalculatingUserAbility(boolean startCalculatingUserAbility) {
        this.startCalculatingUserAbility = startCalculatingUserAbility;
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
     * Takes the same fourteen values in the same order as the fields and as getDictationScore
     * passes them on. Keeping these three lists aligned is what lets a value set here reach the
     * matching DictationScore slot.
     */
    public SaveDictationResultResponse(int score, int limitScore, int scoreRank,
                                       int goldRank, int numOfQuestions, int numOfCorrects,
                                       int base, int timeBonus, int noRepeatBonus,
                                       int voiceSpeedBonus, int firstTryBonus, boolean getStamp,
                                       boolean updateListeningPlusRecommend, boolean startCalculatingUserAbility) {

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
