package jp.prideno.android.domain.valueobject;

/**
 * Result of judging one level check answer: whether it was correct.
 */
public class LevelCheckQuizJudgement {

    private boolean isCorrect;

    public LevelCheckQuizJudgement(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
