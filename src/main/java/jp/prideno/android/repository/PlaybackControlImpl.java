package jp.prideno.android.repository;

import jp.prideno.android.datasource.PlaybackControl;
import jp.prideno.android.homebanner.PromoteReviewPreferences;

/**
 * Exposes the promote-review preferences through the PlaybackControl interface. Each method
 * forwards exactly one preferences call.
 */
public class PlaybackControlImpl implements PlaybackControl {
    private PromoteReviewPreferences preferences;

    public PlaybackControlImpl(PromoteReviewPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setReviewed() {
        // Marks the review as done, which is the value isReviewed later reads back.
        preferences.setReviewed();
    }

    @Override
    public void setPromotingRejected() {
        preferences.setPromotingRejected();
    }

    @Override
    public int getRemainedAmountForPromoting() {
        return preferences.getRemainedAmountForPromoting();
    }

    @Override
    public void resetRemainedAmountForPromoting() {
        preferences.resetRemainedAmountForPromoting();
    }

    @Override
    public boolean isReviewed() {
        return preferences.isReviewed();
    }

    @Override
    public boolean isPromotingRejected() {
        return preferences.isPromotingRejected();
    }

    @Override
    public void decrementRemainedAmountForPromoting() {
        // Each call lowers the remaining amount that getRemainedAmountForPromoting returns, and
        // resetRemainedAmountForPromoting resets it.
        preferences.decrementRemainedAmountForPromoting();
    }
}
