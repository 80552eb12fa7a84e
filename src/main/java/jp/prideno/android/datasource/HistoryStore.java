/*
 * Contract that sets a latest premium appeal id and clears stored history.
 */
package jp.prideno.android.datasource;

public interface HistoryStore {
    void setLatestPremiumAppealId(String premiumAppealId);

    void clear();
}
