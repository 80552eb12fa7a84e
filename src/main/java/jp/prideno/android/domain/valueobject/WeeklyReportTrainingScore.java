/*
 * Mutable holder for one training category's weekly results: its type, correct-answer rate,
 * correct and incorrect counts, and the change in rate. WeeklyReport keeps a list of these, and
 * each one's WeeklyReportTrainingScoreType supplies its title resource.
 */
package jp.prideno.android.domain.valueobject;

public class WeeklyReportTrainingScore {

    private WeeklyReportTrainingScoreType trainingScoreType;

    /**
     * Stored next to the counts, not derived from them, so nothing keeps it equal to correct /
     * (correct + incorrect). For example, 3 correct and 1 incorrect imply 0.75, but any value
     * passed in is kept.
     */
    private double correctAnswerRate;

    private int correctAnswerCount;

    private int incorrectAnswerCount;

    /**
     * A separate input like the rate; it is not computed from any other field.
     */
    private double correctAnswerRateDiff;


    /**
     * Argument order is type, rate, two counts, then rate difference. Both the rate and the
     * difference are doubles, so swapping them compiles silently.
     */
    public WeeklyReportTrainingScore(WeeklyReportTrainingScoreType trainingScoreType, double correctAnswerRate, int correctAnswerCount, int incorrectAnswerCount, double correctAnswerRateDiff) {
        this.trainingScoreType = trainingScoreType;
        this.correctAnswerRate = correctAnswerRate;
        this.correctAnswerCount = correctAnswerCount;
        this.incorrectAnswerCount = incorrectAnswerCount;
        this.correctAnswerRateDiff = correctAnswerRateDiff;
    }

    public int getCorrectAnswerCount() {
        return correctAnswerCount;
    }

    public double getCorrectAnswerRate() {
        return correctAnswerRate;
    }

    public double getCorrectAnswerRateDiff() {
        return correctAnswerRateDiff;
    }

    public int getIncorrectAnswerCount() {
        return incorrectAnswerCount;
    }

    public WeeklyReportTrainingScoreType getTrainingScoreType() {
        return trainingScoreType;
    }

    public void setCorrectAnswerCount(int correctAnswerCount) {
        this.correctAnswerCount = correctAnswerCount;
    }

    public void setCorrectAnswerRate(double correctAnswerRate) {
        this.correctAnswerRate = correctAnswerRate;
    }

    public void setCorrectAnswerRateDiff(double correctAnswerRateDiff) {
        this.correctAnswerRateDiff = correctAnswerRateDiff;
    }

    public void setIncorrectAnswerCount(int incorrectAnswerCount) {
        this.incorrectAnswerCount = incorrectAnswerCount;
    }

    public void setTrainingScoreType(WeeklyReportTrainingScoreType trainingScoreType) {
        this.trainingScoreType = trainingScoreType;
    }
}
