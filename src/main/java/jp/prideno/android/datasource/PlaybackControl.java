package jp.prideno.android.datasource;

public interface PlaybackControl {
    void setReviewed();
    void setPromotingRejected();
	void resetRemainedAmountForPromoting();

    void decrementRemainedAmountForPromoting();

	boolean isPlaying();
	boolean isLooping();

	int getRemainedAmountForPromoting();
}
