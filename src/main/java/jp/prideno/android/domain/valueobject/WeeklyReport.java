/*
 * Mutable container for one week's study summary. It holds the period bounds, time studied, rank
 * and lesson count together with their differences, a weekly target, two streak counts, and a list
 * of per-training scores. The constructor sets every field, and each field has a plain getter and
 * setter with no validation or derived logic.
 */
package jp.prideno.android.domain.valueobject;

import java.util.List;

public class WeeklyReport {

    private long startsAt;

    private long endsAt;

    /**
     * Kept as a double, so fractional seconds survive.
     */
    private double studiedSec;

    /**
     * Passed in, not computed from studiedSec, so keeping the two consistent is up to the caller;
     * the same holds for rankDiff and lessonCountDiff.
     */
    private double studiedSecDiff;

    private int rank;

    private int rankDiff;

    private int lessonCount;

    private int lessonCountDiff;

    /**
     * A long, while studiedSec is a double; comparing the two promotes the long to double.
     */
    private long targetSec;

    private int targetContinuityAchievementWeek;

    /**
     * Nothing here requires this best streak to be at least targetContinuityAchievementWeek.
     */
    private int bestTargetContinuityAchievementWeek;

    /**
     * Stored by reference. The constructor, getter and setter all pass the same list instance with
     * no copy, so a change made through any holder shows up in the report. Null is stored as
     * given.
     */
    private List<WeeklyReportTrainingScore> weeklyReportTrainingScores;


    /**
     * Takes twelve positional arguments; the run of ints rank, rankDiff, lessonCount and
     * lessonCountDiff can be swapped with no compile error.
     */
    public WeeklyReport(long startsAt, long endsAt, double studiedSec, double studiedSecDiff, int rank, int rankDiff, int lessonCount, int lessonCountDiff, long targetSec, int targetContinuityAchievementWeek, int bestTargetContinuityAchievementWeek, List<WeeklyReportTrainingScore> weeklyReportTrainingScores) {
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.studiedSec = studiedSec;
        this.studiedSecDiff = studiedSecDiff;
        this.rank = rank;
        this.rankDiff = rankDiff;
        this.lessonCount = lessonCount;
        this.lessonCountDiff = lessonCountDiff;
        this.targetSec = targetSec;
        this.targetContinuityAchievementWeek = targetContinuityAchievementWeek;
        this.bestTargetContinuityAchievementWeek = bestTargetContinuityAchievementWeek;
        this.weeklyReportTrainingScores = weeklyReportTrainingScores;
    }


    public int getBestTargetContinuityAchievementWeek() {
        return bestTargetContinuityAchievementWeek;
    }

    public long getEndsAt() {
        return endsAt;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getLessonCountDiff() {
        return lessonCountDiff;
    }

    public int getRank() {
        return rank;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public long getStartsAt() {
        return startsAt;
    }

    public double getStudiedSec() {
        return studiedSec;
    }

    public double getStudiedSecDiff() {
        return studiedSecDiff;
    }

    public int getTargetContinuityAchievementWeek() {
        return targetContinuityAchievementWeek;
    }

    public long getTargetSec() {
        return targetSec;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<WeeklyReportTrainingScore> getWeeklyReportTrainingScores() {
        return weeklyReportTrainingScores;
    }

    public void setBestTargetContinuityAchievementWeek(int bestTargetContinuityAchievementWeek) {
        this.bestTargetContinuityAchievementWeek = bestTargetContinuityAchievementWeek;
    }

    public void setEndsAt(long endsAt) {
        this.endsAt = endsAt;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonCountDiff(int lessonCountDiff) {
        this.lessonCountDiff = lessonCountDiff;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
    }

    public void setStartsAt(long startsAt) {
        this.startsAt = startsAt;
    }

    public void setStudiedSec(double studiedSec) {
        this.studiedSec = studiedSec;
    }

    public void setStudiedSecDiff(double studiedSecDiff) {
        this.studiedSecDiff = studiedSecDiff;
    }

    public void setTargetContinuityAchievementWeek(int targetContinuityAchievementWeek) {
        this.targetContinuityAchievementWeek = targetContinuityAchievementWeek;
    }

    public void setTargetSec(long targetSec) {
        this.targetSec = targetSec;
    }

    public void setWeeklyReportTrainingScores(List<WeeklyReportTrainingScore> weeklyReportTrainingScores) {
        this.weeklyReportTrainingScores = weeklyReportTrainingScores;
    }
}
