/*
 * Result of judging one quick word quiz answer: whether it was correct, the TimeBonus and the
 * commentary. Fields are mutable through setters, and nothing rejects null for the bonus or the
 * commentary.
 */
package jp.prideno.android.domain.valueobject;

public class QuickWordQuizJudgement {
    private boolean isCorrect;
    private TimeBonus timeBonus;
    private QuickWordQuizCommentary quizCommentary;

    public QuickWordQuizJudgement(boolean isCorrect, TimeBonus timeBonus, QuickWordQuizCommentary quizCommentary) {
        this.isCorrect = isCorrect;
        this.timeBonus = timeBonus;
        this.quizCommentary = quizCommentary;
    }

    /**
     * The accessor name differs from the field name quizCommentary; the setter follows the same
     * accessor name.
     */
    public QuickWordQuizCommentary getQuickWordQuizCommentary() {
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

    public void setQuickWordQuizCommentary(QuickWordQuizCommentary quizCommentary) {
        this.quizCommentary = quizCommentary;
    }

    public void setTimeBonus(TimeBonus timeBonus) {
        this.timeBonus = timeBonus;
    }
}
