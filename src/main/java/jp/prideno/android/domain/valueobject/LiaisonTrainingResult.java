/*
 * Summarises one liaison training attempt for Gson serialization: the training id, a repeat count,
 * per-letter results and an elapsed time. Two fields are renamed in JSON, so the id appears as id
 * and the list as letters, while numOfRepeats and elapsedTime keep their field names.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiaisonTrainingResult {

    @SerializedName("id")
    private int liaisonTrainingId;
    private int numOfRepeats;
    @SerializedName("letters")
    private List<LetterResult> letterResults;
    private long elapsedTime;

    /**
     * Keeps the list reference rather than copying it, so later changes to the caller's list also
     * appear in this result.
     */
    public LiaisonTrainingResult(int liaisonTrainingId, int numOfRepeats, List<LetterResult> letterResults, long elapsedTime) {
        this.liaisonTrainingId = liaisonTrainingId;
        this.numOfRepeats = numOfRepeats;
        this.letterResults = letterResults;
        this.elapsedTime = elapsedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public List<LetterResult> getLetterResults() {
        return letterResults;
    }

    public int getLiaisonTrainingId() {
        return liaisonTrainingId;
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setLetterResults(List<LetterResult> letterResults) {
        this.letterResults = letterResults;
    }

    public void setLiaisonTrainingId(int liaisonTrainingId) {
        this.liaisonTrainingId = liaisonTrainingId;
    }

    public void setNumOfRepeats(int numOfRepeats) {
        this.numOfRepeats = numOfRepeats;
    }
}
