/*
 * Data object for last week's study-target summary, mapped to and from JSON with Gson. It holds an
 * elapsed time for each weekday, a weekly total, a target value, a rank and a comment. The Java
 * fields end in Sec but the JSON keys do not, and @SerializedName links the two names. The rank is
 * kept as a raw int and becomes a WeeklyRank only when getWeeklyRank is called.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

public class LastWeekStudyTargetDetail {
    /**
     * Nested title-and-body object. It stays null when the JSON has no comment key, because Gson
     * leaves fields it does not find at their default value.
     */
    private Comment comment;

    /**
     * The annotation value, not the field name, must match the JSON key. If a key is misspelled,
     * Gson leaves that day at 0.0 instead of reporting an error.
     */
    @SerializedName("fridayElapsedTime")
    private double fridayElapsedTimeSec;

    @SerializedName("mondayElapsedTime")
    private double mondayElapsedTimeSec;

    /**
     * This field has no annotation, so the JSON key must match the field name exactly. The raw
     * value is what getWeeklyRank converts.
     */
    private int rankOfWeeklyElapsedTime;

    @SerializedName("saturdayElapsedTime")
    private double saturdayElapsedTimeSec;

    @SerializedName("sundayElapsedTime")
    private double sundayElapsedTimeSec;

    /**
     * A separate key from weeklyElapsedTime. No code here checks the seven daily values or the
     * weekly value against it.
     */
    @SerializedName("targetElapsedTime")
    private double targetElapsedTimeSec;

    @SerializedName("thursdayElapsedTime")
    private double thursdayElapsedTimeSec;

    @SerializedName("tuesdayElapsedTime")
    private double tuesdayElapsedTimeSec;

    @SerializedName("wednesdayElapsedTime")
    private double wednesdayElapsedTimeSec;

    /**
     * Stored on its own; no code here computes it from the daily fields or checks it against them.
     */
    @SerializedName("weeklyElapsedTime")
    private double weeklyElapsedTimeSec;

    /**
     * Static nested class, so it can be created without an enclosing LastWeekStudyTargetDetail. It
     * holds only the comment's title and body strings.
     */
    public static class Comment {
        private String body;
        private String title;

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public Comment getComment() {
        return comment;
    }

    public double getFridayElapsedTimeSec() {
        return fridayElapsedTimeSec;
    }

    public double getMondayElapsedTimeSec() {
        return mondayElapsedTimeSec;
    }

    public int getRankOfWeeklyElapsedTime() {
        return rankOfWeeklyElapsedTime;
    }

    public double getSaturdayElapsedTimeSec() {
        return saturdayElapsedTimeSec;
    }

    public double getSundayElapsedTimeSec() {
        return sundayElapsedTimeSec;
    }

    public double getTargetElapsedTimeSec() {
        return targetElapsedTimeSec;
    }

    public double getThursdayElapsedTimeSec() {
        return thursdayElapsedTimeSec;
    }

    public double getTuesdayElapsedTimeSec() {
        return tuesdayElapsedTimeSec;
    }

    public double getWednesdayElapsedTimeSec() {
        return wednesdayElapsedTimeSec;
    }

    public double getWeeklyElapsedTimeSec() {
        return weeklyElapsedTimeSec;
    }

    /**
     * Converts the stored int through WeeklyRank.get on every call and caches nothing. The result
     * for a missing rank, which Gson leaves as 0, depends on what WeeklyRank.get does with 0.
     */
    public WeeklyRank getWeeklyRank() {
        return WeeklyRank.get(rankOfWeeklyElapsedTime);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setFridayElapsedTimeSec(double fridayElapsedTimeSec) {
        this.fridayElapsedTimeSec = fridayElapsedTimeSec;
    }

    public void setMondayElapsedTimeSec(double mondayElapsedTimeSec) {
        this.mondayElapsedTimeSec = mondayElapsedTimeSec;
    }

    /**
     * Because no converted rank is cached, the next getWeeklyRank call reflects this new value
     * immediately.
     */
    public void setRankOfWeeklyElapsedTime(int rankOfWeeklyElapsedTime) {
        this.rankOfWeeklyElapsedTime = rankOfWeeklyElapsedTime;
    }

    public void setSaturdayElapsedTimeSec(double saturdayElapsedTimeSec) {
        this.saturdayElapsedTimeSec = saturdayElapsedTimeSec;
    }

    public void setSundayElapsedTimeSec(double sundayElapsedTimeSec) {
        this.sundayElapsedTimeSec = sundayElapsedTimeSec;
    }

    public void setTargetElapsedTimeSec(double targetElapsedTimeSec) {
        this.targetElapsedTimeSec = targetElapsedTimeSec;
    }

    public void setThursdayElapsedTimeSec(double thursdayElapsedTimeSec) {
        this.thursdayElapsedTimeSec = thursdayElapsedTimeSec;
    }

    public void setTuesdayElapsedTimeSec(double tuesdayElapsedTimeSec) {
        this.tuesdayElapsedTimeSec = tuesdayElapsedTimeSec;
    }

    public void setWednesdayElapsedTimeSec(double wednesdayElapsedTimeSec) {
        this.wednesdayElapsedTimeSec = wednesdayElapsedTimeSec;
    }

    public void setWeeklyElapsedTimeSec(double weeklyElapsedTimeSec) {
        this.weeklyElapsedTimeSec = weeklyElapsedTimeSec;
    }
}
