/*
 * Mutable holder for one answered quick word quiz item: an id, a repeat count, a correct flag and
 * the time taken, all set through the constructor or the setters. It defines no equals or
 * hashCode, so two instances compare by identity.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

public class QuickWordQuizResult {

    /** 単語クイズID */
    @SerializedName("id")
    private int quickWordQuizId;
    /** 回答を繰り返した回数 */
    private int numOfRepeats;
    /** 正解ならtrue */
    private boolean isCorrect;
    /** 回答にかかった時間 */
    private double elapsedTime;

    public QuickWordQuizResult(int quickWordQuizId, int numOfRepeats, boolean isCorrect, double elapsedTime) {
        this.quickWordQuizId = quickWordQuizId;
        this.numOfRepeats = numOfRepeats;
        this.isCorrect = isCorrect;
        this.elapsedTime = elapsedTime;
    }

    public double getElapsedTime() {
        return elapsedTime;
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    public int getQuickWordQuizId() {
        return quickWordQuizId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setElapsedTime(double elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setNumOfRepeats(int numOfRepeats) {
        this.numOfRepeats = numOfRepeats;
    }

    public void setQuickWordQuizId(int quickWordQuizId) {
        this.quickWordQuizId = quickWordQuizId;
    }

}
