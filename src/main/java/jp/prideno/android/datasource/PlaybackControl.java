package jp.prideno.android.datasource;

public interface PlaybackControl {
    void setReviewed();
    void setPromotingRejected();
	void resetRemainedAmountForPromoting();

    void decrementRemainedAmountForPromoting();

	boolean isPlaying();
	boolean isLooping();

	/**
	 * State is a plain int rather than an enum, so callers compare numeric codes.
	 */
	int getState();
}
