/*
 * Carries liaison training study totals, a study count and a total elapsed time, together with the
 * per-level breakdown. All three values come in through the constructor and can be replaced by
 * setters. There is no no-argument constructor.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

public class LiaisonTrainingInfo {

    private int numOfStudy;
    private double totalElapsedTime;
    private List<LiaisonTrainingLevel> levels;

    public LiaisonTrainingInfo(int numOfStudy, double totalElapsedTime, List<LiaisonTrainingLevel> levels) {
        this.numOfStudy = numOfStudy;
        this.totalElapsedTime = totalElapsedTime;
        this.levels = levels;
    }

    public List<LiaisonTrainingLevel> getLevels() {
        return this.levels;
    }

    public int getNumOfStudy() {
        return this.numOfStudy;
    }

    public double getTotalElapsedTime() {
        return this.totalElapsedTime;
    }

    public void setLevels(List<LiaisonTrainingLevel> levels) {
        this.levels = levels;
    }

    public void setNumOfStudy(int numOfStudy) {
        this.numOfStudy = numOfStudy;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingInfo)) return false;

        LiaisonTrainingInfo that = (LiaisonTrainingInfo) o;

        if (getNumOfStudy() != that.getNumOfStudy()) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the bit-based hash below.
        if (Double.compare(that.getTotalElapsedTime(), getTotalElapsedTime()) != 0) return false;
        return getLevels() != null ? getLevels().equals(that.getLevels()) : that.getLevels() == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = getNumOfStudy();
        // Folds the 64 bits of the double into an int by xoring its two halves. For 1.0 the bits
        // are 0x3FF0000000000000, and the folded value is 0x3FF00000, which is 1072693248.
        temp = Double.doubleToLongBits(getTotalElapsedTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getLevels() != null ? getLevels().hashCode() : 0);
        return result;
    }
}
