/*
 * Keeps quiz statistics: how many times the quiz was studied, the total elapsed time and the
 * per-level breakdown. Values come from the constructor and can be replaced with the setters.
 * Equality and hashing cover all three.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

/**
 * うろ覚え単語チェックに関する情報を保持する
 */
public class QuickWordQuizInfo {

    private int numOfStudy;
    private double totalElapsedTime;
    private List<QuickWordQuizLevel> levels;

    public QuickWordQuizInfo(int numOfStudy,
                             double totalElapsedTime,
                             List<QuickWordQuizLevel> levels) {
        this.numOfStudy = numOfStudy;
        this.totalElapsedTime = totalElapsedTime;
        this.levels = levels;
    }

    public int getNumOfStudy() {
        return numOfStudy;
    }

    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public List<QuickWordQuizLevel> getLevels() {
        return levels;
    }

    public void setNumOfStudy(int numOfStudy) {
        this.numOfStudy = numOfStudy;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setLevels(List<QuickWordQuizLevel> levels) {
        this.levels = levels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuickWordQuizInfo)) return false;

        QuickWordQuizInfo that = (QuickWordQuizInfo) o;

        if (getNumOfStudy() != that.getNumOfStudy()) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, in
        // line with the bit-based hash below.
        if (Double.compare(that.getTotalElapsedTime(), getTotalElapsedTime()) != 0) return false;
        return getLevels() != null ? getLevels().equals(that.getLevels()) : that.getLevels() == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = getNumOfStudy();
        // Turns the double into its 64-bit pattern and folds the high half into the low half with
        // XOR to get an int.
        temp = Double.doubleToLongBits(getTotalElapsedTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getLevels() != null ? getLevels().hashCode() : 0);
        return result;
    }
}
