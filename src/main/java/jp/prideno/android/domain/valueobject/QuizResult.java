/*
 * Mutable record of one answered quiz question, with Gson reading or writing quizId under the JSON
 * key "id". Unlike QuickWordQuizResult it stores the elapsed time as a long and defines value
 * equality over all four fields.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

public class QuizResult {

    /** クイズID */
    @SerializedName("id")
    private int quizId;
    /** 回答を繰り返した回数 */
    private int numOfRepeats;
    /** 正解ならtrue */
    private boolean isCorrect;
    /** 回答にかかった時間 */
    private long elapsedTime;

    public QuizResult(int quizId, int numOfRepeats, boolean isCorrect, long elapsedTime) {
        this.quizId = quizId;
        this.numOfRepeats = numOfRepeats;
        this.isCorrect = isCorrect;
        this.elapsedTime = elapsedTime;
    }

    /**
     * Uses instanceof, so a subclass instance can be equal to a QuizResult when all four fields
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof QuizResult)) return false;

        QuizResult that = (QuizResult) o;

        if(getQuizId() != that.getQuizId()) return false;
        if(getNumOfRepeats() != that.getNumOfRepeats()) return false;
        if(isCorrect() != that.isCorrect()) return false;
        return getElapsedTime() == that.getElapsedTime();
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    public int getQuizId() {
        return quizId;
    }

    /**
     * Combines the same four fields as equals; true adds 1 and false 0, and the long elapsed time
     * is folded by XOR of its high and low halves, so 5 hashes as 5 while 2^32 + 1 folds to 1 ^ 1
     * = 0.
     */
    @Override
    public int hashCode() {
        int result = getQuizId();
        result = 31 * result + getNumOfRepeats();
        result = 31 * result + (isCorrect() ? 1 : 0);
        result = 31 * result + (int) (getElapsedTime() ^ (getElapsedTime() >>> 32));
        return result;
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

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

}
