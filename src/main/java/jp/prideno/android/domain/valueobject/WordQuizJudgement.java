/*
 * Result of judging one word quiz answer, pairing a correctness flag with a TimeBonus and a
 * WordQuizCommentary. All three are stored as given and can be replaced through setters. Nothing
 * here ties the time bonus to whether the answer was correct.
 */
package jp.prideno.android.domain.valueobject;

public class WordQuizJudgement {

    private boolean isCorrect;

    private TimeBonus timeBonus;

    private WordQuizCommentary wordQuizCommentary;


    public WordQuizJudgement(boolean isCorrect, TimeBonus timeBonus, WordQuizCommentary wordQuizCommentary) {
        this.isCorrect = isCorrect;
        this.timeBonus = timeBonus;
        this.wordQuizCommentary = wordQuizCommentary;
    }


    public TimeBonus getTimeBonus() {
        return timeBonus;
    }

    public WordQuizCommentary getWordQuizCommentary() {
        return wordQuizCommentary;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    /**
     * Named setIsCorrect, while the matching getter is isCorrect.
     */
    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setTimeBonus(TimeBonus timeBonus) {
        this.timeBonus = timeBonus;
    }

    public void setWordQuizCommentary(WordQuizCommentary wordQuizCommentary) {
        this.wordQuizCommentary = wordQuizCommentary;
    }
}
