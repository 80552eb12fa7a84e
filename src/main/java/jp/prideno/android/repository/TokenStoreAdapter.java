package jp.prideno.android.repository;

import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.homebanner.PremiumAppealPreferences;

/**
 * Adapts the premium-appeal preferences to HistoryStore. Each call only passes the given id on to
 * the preferences.
 */
public class TokenStoreAdapter implements HistoryStore {
    private PremiumAppealPreferences preferences;

    public TokenStoreAdapter(PremiumAppealPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setLatestPremiumAppealId(String premiumAppealId) {
        preferences.setLatestPremiumAppealId(premiumAppealId);
    }

    @Override
    public void clear() {
        // This clears the whole preferences object, not just the stored appeal id.
        preferences.clear();
    }
}
