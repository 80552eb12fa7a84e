/*
 * Mutable record of one answered word quiz: its id, repeat count, correctness and elapsed time.
 * Gson's annotation maps wordQuizId to the JSON key "id"; the other fields use their Java names.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

public class WordQuizResult {

    /**
     * Gson reads and writes this field under "id", so renaming the Java field leaves the JSON key
     * unchanged, but editing the annotation changes it.
     */
    @SerializedName("id")
    private int wordQuizId;

    private int numOfRepeats;

    /**
     * Without its own annotation, Gson uses the key "isCorrect", and setIsCorrect writes this
     * field.
     */
    private boolean isCorrect;

    private long elapsedTime;


    public WordQuizResult(int wordQuizId, int numOfRepeats, boolean isCorrect, long elapsedTime) {
        this.wordQuizId = wordQuizId;
        this.numOfRepeats = numOfRepeats;
        this.isCorrect = isCorrect;
        this.elapsedTime = elapsedTime;
    }


    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    public int getWordQuizId() {
        return wordQuizId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setNumOfRepeats(int numOfRepeats) {
        this.numOfRepeats = numOfRepeats;
    }

    public void setWordQuizId(int wordQuizId) {
        this.wordQuizId = wordQuizId;
    }
}
