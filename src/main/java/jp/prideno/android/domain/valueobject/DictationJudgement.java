/*
 * Bundles the outcome of judging a dictation answer: a correctness flag, a time bonus and the
 * commentary to show.
 */
package jp.prideno.android.domain.valueobject;

public class DictationJudgement {

    /**
     * Stored separately from the commentary's own isCorrect; nothing here keeps the two in sync or
     * rejects a null bonus or commentary.
     */
    private boolean isCorrect;
    private TimeBonus timeBonus;
    private DictationCommentary dictationCommentary;

    public DictationJudgement(boolean isCorrect, TimeBonus timeBonus, DictationCommentary dictationCommentary) {
        this.isCorrect = isCorrect;
        this.timeBonus = timeBonus;
        this.dictationCommentary = dictationCommentary;
    }

    public DictationCommentary getDictationCommentary() {
        return dictationCommentary;
    }

    public TimeBonus getTimeBonus() {
        return timeBonus;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setDictationCommentary(DictationCommentary dictationCommentary) {
        this.dictationCommentary = dictationCommentary;
    }

    public void setIsCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setTimeBonus(TimeBonus timeBonus) {
        this.timeBonus = timeBonus;
    }
}
