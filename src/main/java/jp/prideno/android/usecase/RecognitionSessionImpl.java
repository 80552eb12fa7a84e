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
        // Complete only when the repository is neither looping nor playing and its state is at or
        // below zero.
        return !repository.isLooping() && !repository.isReviewed() && repository.getRemainedAmountForPromoting() <= 0;
    }

    @Override
    public void prepare() {
        // Rewinds only an idle, non-looping repository, so a clip that is playing is not cut off.
        if (!repository.isLooping() && !repository.isReviewed())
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
