package jp.prideno.android.repository;

import jp.prideno.android.datasource.PlaybackControl;
import jp.prideno.android.homebanner.PromoteReviewPreferences;

/**
 * Exposes the promote-review preferences through the PlaybackControl interface. Each method
 * forwards exactly one preferences call.
 */
public class PlaybackControlImpl implements PlaybackControl {
    private PromoteReviewPreferences engine;

    public PlaybackControlImpl(PromoteReviewPreferences engine) {
        this.engine = engine;
    }

    @Override
    public void setReviewed() {
        // Marks the review as done, which is the value isReviewed later reads back.
        engine.setReviewed();
    }

    @Override
    public void setPromotingRejected() {
        engine.setPromotingRejected();
    }

    @Override
    public int getRemainedAmountForPromoting() {
        return engine.getRemainedAmountForPromoting();
    }

    @Override
    public void resetRemainedAmountForPromoting() {
        engine.resetRemainedAmountForPromoting();
    }

    @Override
    public boolean isReviewed() {
        return engine.isReviewed();
    }

    @Override
    public boolean isPromotingRejected() {
        return engine.isPromotingRejected();
    }

    @Override
    public void decrementRemainedAmountForPromoting() {
        // Each call lowers the remaining amount that getRemainedAmountForPromoting returns, and
        // resetRemainedAmountForPromoting resets it.
        engine.decrementRemainedAmountForPromoting();
    }
}
