/*
 * Groups the outcome of judging one quiz answer: a correct flag, a TimeBonus and a QuizCommentary,
 * each stored as given with no null checks and replaceable through setters. It defines no equals
 * or hashCode.
 */
package jp.prideno.android.domain.valueobject;

public class QuizJudgement {

    /** 正解(true) or 不正解(false) */
    private boolean isCorrect;
    /** タイムボーナス */
    private TimeBonus timeBonus;
    /** 解説 */
    private QuizCommentary quizCommentary;

    /**
     * References are kept, not copied, so later changes to the passed commentary show through
     * here.
     */
    public QuizJudgement(boolean isCorrect, TimeBonus timeBonus, QuizCommentary quizCommentary) {
        this.isCorrect = isCorrect;
        this.timeBonus = timeBonus;
        this.quizCommentary = quizCommentary;
    }

    public QuizCommentary getQuizCommentary() {
        return quizCommentary;
    }

    public TimeBonus getTimeBonus() {
        return timeBonus;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setQuizCommentary(QuizCommentary quizCommentary) {
        this.quizCommentary = quizCommentary;
    }

    public void setTimeBonus(TimeBonus timeBonus) {
        this.timeBonus = timeBonus;
    }

}
