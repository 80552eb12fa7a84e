/*
 * Holds gold, silver and bronze medal counts plus a not-studied count, with value equality over
 * all four; it has no setters.
 */
package jp.prideno.android.domain.valueobject;

public class MedalCounts {
    private int goldMedalCount;
    private int silverMedalCount;
    private int bronzeMedalCount;
    private int notStudiedCount;

    public MedalCounts(int goldMedalCount, int silverMedalCount, int bronzeMedalCount, int notStudiedCount) {
        this.goldMedalCount = goldMedalCount;
        this.silverMedalCount = silverMedalCount;
        this.bronzeMedalCount = bronzeMedalCount;
        this.notStudiedCount = notStudiedCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a subclass instance never equals a plain MedalCounts, and null
        // returns false.
        if (o == null || getClass() != o.getClass()) return false;

        MedalCounts that = (MedalCounts) o;

        if (goldMedalCount != that.goldMedalCount) return false;
        if (silverMedalCount != that.silverMedalCount) return false;
        if (bronzeMedalCount != that.bronzeMedalCount) return false;
        return notStudiedCount == that.notStudiedCount;

    }

    @Override
    public int hashCode() {
        // Example: gold 1 and the rest 0 steps through 1, 31, 961, 29791.
        int result = goldMedalCount;
        result = 31 * result + silverMedalCount;
        result = 31 * result + bronzeMedalCount;
        result = 31 * result + notStudiedCount;
        return result;
    }

    public int getGoldMedalCount() {
        return goldMedalCount;
    }

    public int getSilverMedalCount() {
        return silverMedalCount;
    }

    public int getBronzeMedalCount() {
        return bronzeMedalCount;
    }

    public int getNotStudiedCount() {
        return notStudiedCount;
    }
}
