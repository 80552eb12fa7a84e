package jp.prideno.android.repository;

import jp.prideno.android.datasource.ToggleStore;
import jp.prideno.android.homebanner.AutoLoginPreferences;

/**
 * Adapts the auto-login preference to ToggleStore. The field shares the name isEnabled with the
 * method and the setter's parameter.
 */
public class FlagStoreAdapter implements ToggleStore {
    private AutoLoginPreferences isEnabled;

    public FlagStoreAdapter(AutoLoginPreferences isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled.isAutoLoginEnabled();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // "this." is required here because the boolean parameter shadows the preferences field of
        // the same name.
        this.isEnabled.setAutoLoginEnabled(isEnabled);
    }
}
