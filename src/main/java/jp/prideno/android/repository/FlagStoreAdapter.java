/*
 * Exposes the auto-login setting as a ToggleStore, reading and writing it on every call with no
 * local copy.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.ToggleStore;
import jp.prideno.android.homebanner.AutoLoginPreferences;

/**
 * Adapts the auto-login preference to ToggleStore.
 */
public class FlagStoreAdapter implements ToggleStore {
    private AutoLoginPreferences autoLoginPreferences;

    public FlagStoreAdapter(AutoLoginPreferences autoLoginPreferences) {
        this.autoLoginPreferences = autoLoginPreferences;
    }

    @Override
    public boolean isEnabled() {
        return autoLoginPreferences.isAutoLoginEnabled();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // The flag is passed unchanged to the preference, so nothing is stored in this adapter.
        this.autoLoginPreferences.setAutoLoginEnabled(isEnabled);
    }
}
