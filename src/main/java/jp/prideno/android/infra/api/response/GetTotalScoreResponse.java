/*
 * Holds the total score figures and a Score value for each activity, with Gson mapping JSON keys
 * onto the fields. getTotalScore bundles them into a TotalScore entity.
 */
package jp.prideno.android.infra.api.response;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.entity.TotalScore;
import jp.prideno.android.domain.valueobject.Score;

public class GetTotalScoreResponse {

    /**
     * Gson reads totalScore into score and totalLimitScore into limitScore. scoreRank and goldRank
     * below use their own field names as keys.
     */
    @SerializedName("totalScore")
    private int score;

    @SerializedName("totalLimitScore")
    private int limitScore;

    private int scoreRank;

    private int goldRank;

    /**
     * The four activity scores come from the JSON keys quiz, dictation, narikiriSpeaking and
     * quickResponse. If a key is absent from the JSON, its field stays null.
     */
    @SerializedName("quiz")
    private Score quizScore;

    @SerializedName("dictation")
    private Score dictationScore;

    @SerializedName("narikiriSpeaking")
    private Score narikiriSpeakingScore;

    @SerializedName("quickResponse")
    private Score quickResponseScore;

    public Score getDictationScore() {
        return dictationScore;
    }

    public int getGoldRank() {
        return goldRank;
    }

    public int getLimitScore() {
        return limitScore;
    }

    public Score getNarikiriSpeakingScore() {
        return narikiriSpeakingScore;
    }

    public Score getQuickResponseScore() {
        return quickResponseScore;
    }

    public Score getQuizScore() {
        return quizScore;
    }

    /**
     * @return 合計スコア
     */
    public int getScore() {
        return score;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    /**
     * Builds a new TotalScore on each call with arguments in a fixed order: score, limit score,
     * score rank and gold rank, then the quiz, dictation, narikiri speaking and quick response
     * Scores. The first four are adjacent ints, so swapping two of them still compiles. Keep this
     * order in step with the TotalScore constructor.
     */
    public TotalScore getTotalScore() {
        return new TotalScore(
            score,
            limitScore,
            scoreRank,
            goldRank,
            quizScore,
            dictationScore,
            narikiriSpeakingScore,
            quickResponseScore
        );
    }

    public void setDictationScore(Score dictationScore) {
        this.dictationScore = dictationScore;
    }

    public void setGoldRank(int goldRank) {
        this.goldRank = goldRank;
    }

    public void setLimitScore(int limitScore) {
        this.limitScore = limitScore;
    }

    public void setNarikiriSpeakingScore(Score narikiriSpeakingScore) {
        this.narikiriSpeakingScore = narikiriSpeakingScore;
    }

    public void setQuickResponseScore(Score quickResponseScore) {
        this.quickResponseScore = quickResponseScore;
    }

    public void setQuizScore(Score quizScore) {
        this.quizScore = quizScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }
}
