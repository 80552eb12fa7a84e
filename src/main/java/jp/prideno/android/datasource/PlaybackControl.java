/*
 * Contract for two flags, reviewed and promoting rejected, and an int remaining amount that can be
 * reset, decremented and read.
 */
package jp.prideno.android.datasource;

public interface PlaybackControl {
    void setReviewed();
    void setPromotingRejected();
	void resetRemainedAmountForPromoting();

    void decrementRemainedAmountForPromoting();

	boolean isReviewed();
	boolean isPromotingRejected();

	int getRemainedAmountForPromoting();
}
