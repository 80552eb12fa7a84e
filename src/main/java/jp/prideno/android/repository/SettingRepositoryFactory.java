/*
 * A javax.inject provider that creates a new SettingRepositoryImpl on each get() call. Each
 * instance keeps its own cached Setting.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.UserSettingPreferences;

@SuppressWarnings("unchecked")
public final class SettingRepositoryFactory implements Provider {
    private final Provider<UserSettingPreferences> preferenceStore;

    public SettingRepositoryFactory(Provider<UserSettingPreferences> preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public SettingRepositoryImpl get() {
        return new SettingRepositoryImpl(preferenceStore.get());
    }

    public static SettingRepositoryFactory create(Provider<UserSettingPreferences> preferenceStore) {
        return new SettingRepositoryFactory(preferenceStore);
    }
}
