/*
 * Immutable record of the seconds studied on each day from Monday to Sunday, with value equality
 * over all seven fields. equals uses Double.compare and hashCode uses Double.doubleToLongBits, and
 * both treat doubles by their bit pattern. Because of this the two methods agree: NaN equals NaN,
 * while 0.0 and -0.0 differ in both.
 */
package jp.prideno.android.domain.valueobject;

public class WeekStudyTime {

    /**
     * The fields are public and final, so the hash cannot change once an instance exists, and
     * instances can serve as hash keys.
     */
    public final double mondayElapsedTimeSec;

    public final double tuesdayElapsedTimeSec;

    public final double wednesdayElapsedTimeSec;

    public final double thursdayElapsedTimeSec;

    public final double fridayElapsedTimeSec;

    public final double saturdayElapsedTimeSec;

    public final double sundayElapsedTimeSec;


    /**
     * Takes the values in Monday-to-Sunday order and stores them without range checks, so negative
     * or NaN inputs are kept as given.
     */
    public WeekStudyTime(double mondayElapsedTimeSec, double tuesdayElapsedTimeSec, double wednesdayElapsedTimeSec, double thursdayElapsedTimeSec, double fridayElapsedTimeSec, double saturdayElapsedTimeSec, double sundayElapsedTimeSec) {
        this.mondayElapsedTimeSec = mondayElapsedTimeSec;
        this.tuesdayElapsedTimeSec = tuesdayElapsedTimeSec;
        this.wednesdayElapsedTimeSec = wednesdayElapsedTimeSec;
        this.thursdayElapsedTimeSec = thursdayElapsedTimeSec;
        this.fridayElapsedTimeSec = fridayElapsedTimeSec;
        this.saturdayElapsedTimeSec = saturdayElapsedTimeSec;
        this.sundayElapsedTimeSec = sundayElapsedTimeSec;
    }


    /**
     * Compares day by day and returns at the first difference. Double.compare is used instead of
     * == so that two NaN values count as equal and 0.0 does not equal -0.0.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeekStudyTime)) {
            return false;
        }

        WeekStudyTime that = (WeekStudyTime) other;
        if (Double.compare(that.mondayElapsedTimeSec, mondayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.tuesdayElapsedTimeSec, tuesdayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.wednesdayElapsedTimeSec, wednesdayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.thursdayElapsedTimeSec, thursdayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.fridayElapsedTimeSec, fridayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.saturdayElapsedTimeSec, saturdayElapsedTimeSec) != 0) {
            return false;
        }
        if (Double.compare(that.sundayElapsedTimeSec, sundayElapsedTimeSec) != 0) {
            return false;
        }

        return true;
    }

    /**
     * Folds each day's 64-bit pattern into 32 bits by XORing its high and low halves, then mixes
     * the days in with multiplier 31, Monday first. Seven zeros give 0, since every folded value
     * is 0. For 1.0 on Monday, the bits 0x3FF0000000000000 fold to 0x3FF00000, and that value is
     * multiplied by 31 once for each later day; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        long hash;
        hash = Double.doubleToLongBits(mondayElapsedTimeSec);
        // Monday's folded value seeds the result directly rather than being added to a starting
        // constant.
        int result = (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(tuesdayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(wednesdayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(thursdayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(fridayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(saturdayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));
        hash = Double.doubleToLongBits(sundayElapsedTimeSec);
        result = 31 * result + (int) (hash ^ (hash >>> 32));

        return result;
    }


}
