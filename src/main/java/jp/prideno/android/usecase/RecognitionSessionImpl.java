package jp.prideno.android.usecase;

import jp.prideno.android.datasource.PlaybackControl;

public class RecognitionSessionImpl implements RecognitionSession {
    private PlaybackControl repository;

    public RecognitionSessionImpl(PlaybackControl repository) {
        this.repository = repository;
    }

    @Override
    public void start() {
        repository.setReviewed();
    }

    @Override
    public void stop() {
        repository.setPromotingRejected();
    }

    @Override
    public boolean isComplete() {
        // Complete only when the promotion is neither rejected nor reviewed and the remaining amount
        // is at or below zero.
        return !repository.isPromotingRejected() && !repository.isReviewed() && repository.getRemainedAmountForPromoting() <= 0;
    }

    @Override
    public void prepare() {
        // Lowers the remaining amount only while the promotion is neither rejected nor reviewed.
        if (!repository.isPromotingRejected() && !repository.isReviewed())
            repository.decrementRemainedAmountForPromoting();
    }

    @Override
    public void reset() {
        repository.resetRemainedAmountForPromoting();
    }

    @Override
    public boolean isRetryLimitReached(int retryCount) {
        // Four or more retries reach the limit; for example, 3 returns false.
        return retryCount >= 4;
    }
}
