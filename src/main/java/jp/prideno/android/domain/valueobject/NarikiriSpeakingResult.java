/*
 * Carries one phrase's speaking assessment: a sentence score, per-word results, a subtitle flag,
 * timing values, a retry count and a raw data string. Gson fills it, with three fields mapped from
 * differently named JSON keys, and setters can change every field.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NarikiriSpeakingResult {
    /**
     * Read from JSON key "id".
     */
    @SerializedName("id")
    private int phraseId;
    /**
     * Read from "scoreOfSentence" and kept as a double, unlike the int scores in the score
     * classes.
     */
    @SerializedName("scoreOfSentence")
    private double score;
    /**
     * Read from "scoreOfWords", with one entry per word.
     */
    @SerializedName("scoreOfWords")
    private List<NarikiriSpeakingWordResult> wordResults;
    /**
     * This field and the ones below have no annotation, so Gson matches them by field name.
     */
    private boolean useSubtitle;
    private double speakStartTime;
    private double limitTime;
    private int numOfRetry;
    /**
     * Stored as given; nothing here parses it.
     */
    private String rawData;

    public NarikiriSpeakingResult(int phraseId,
                                  double score,
                                  List<NarikiriSpeakingWordResult> wordResults,
                                  boolean useSubtitle,
                                  double speakStartTime,
                                  double limitTime,
                                  int numOfRetry,
                                  String rawData) {
        this.phraseId = phraseId;
        this.score = score;
        // Keeps the caller's list reference without copying, so later changes to that list show
        // through getWordResults.
        this.wordResults = wordResults;
        this.useSubtitle = useSubtitle;
        this.speakStartTime = speakStartTime;
        this.limitTime = limitTime;
        this.numOfRetry = numOfRetry;
        this.rawData = rawData;
    }

    public double getLimitTime() {
        return limitTime;
    }

    public int getNumOfRetry() {
        return numOfRetry;
    }

    public int getPhraseId() {
        return phraseId;
    }

    public String getRawData() {
        return rawData;
    }

    public double getScore() {
        return score;
    }

    public double getSpeakStartTime() {
        return speakStartTime;
    }

    public List<NarikiriSpeakingWordResult> getWordResults() {
        return wordResults;
    }

    public boolean isUseSubtitle() {
        return useSubtitle;
    }

    public void setLimitTime(double limitTime) {
        this.limitTime = limitTime;
    }

    public void setNumOfRetry(int numOfRetry) {
        this.numOfRetry = numOfRetry;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSpeakStartTime(double speakStartTime) {
        this.speakStartTime = speakStartTime;
    }

    public void setUseSubtitle(boolean useSubtitle) {
        this.useSubtitle = useSubtitle;
    }

    public void setWordResults(List<NarikiriSpeakingWordResult> wordResults) {
        this.wordResults = wordResults;
    }
}
