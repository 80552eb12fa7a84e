/*
 * Holds a length as whole hours and whole minutes and converts it to and from seconds. Converting
 * from seconds drops any remainder under a minute, so a round trip can lose time.
 */
package jp.prideno.android.timing;

import java.util.concurrent.TimeUnit;

public class Duration {

    private static final long SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1);
    private static final long SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1);

    private int hours;
    private int minutes;

    /**
     * Construct by setting hours and minutes.
     */
    public Duration(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    /**
     * Construct from a value in seconds.
     */
    public static Duration fromSeconds(double seconds) {
        int hours = (int) (seconds / SECONDS_PER_HOUR);
        // Minutes are the total minutes modulo 60. For example, 5430 s gives hours 1 and 90.5
        // minutes, and 90.5 % 60 = 30.5 is cast to 30, so toSeconds then returns 5400.
        int minutes = (int) ((seconds / SECONDS_PER_MINUTE) % SECONDS_PER_MINUTE);
        return new Duration(hours, minutes);
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * @return - Returns the total duration in seconds.
     */
    public double toSeconds() {
        return TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes);
    }
}
