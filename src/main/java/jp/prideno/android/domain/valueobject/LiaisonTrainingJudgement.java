package jp.prideno.android.domain.valueobject;

/**
 * Bundles the outcome of one answer: a correctness flag, a TimeBonus and a
 * LiaisonTrainingCommentary, so they can be passed as a single object.
 */
public class LiaisonTrainingJudgement {

    /**
     * Kept apart from the commentary's own isCorrect. The constructor does not copy either flag
     * into the other, so callers must keep them in agreement.
     */
    private boolean isCorrect;
    private TimeBonus timeBonus;
    private LiaisonTrainingCommentary liaisonTrainingCommentary;

    /**
     * Stores the references as given. A null TimeBonus or commentary is accepted and later
     * returned by the getters.
     */
    public LiaisonTrainingJudgement(boolean isCorrect, TimeBonus timeBonus, LiaisonTrainingCommentary liaisonTrainingCommentary) {
        this.isCorrect = isCorrect;
        this.timeBonus = timeBonus;
        this.liaisonTrainingCommentary = liaisonTrainingCommentary;
    }

    public LiaisonTrainingCommentary getLiaisonTrainingCommentary() {
        return liaisonTrainingCommentary;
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

    public void setLiaisonTrainingCommentary(LiaisonTrainingCommentary liaisonTrainingCommentary) {
        this.liaisonTrainingCommentary = liaisonTrainingCommentary;
    }

    public void setTimeBonus(TimeBonus timeBonus) {
        this.timeBonus = timeBonus;
    }
}
