/*
 * A javax.inject provider that creates a new PlaybackPreferencesImpl on each get() call. It wraps
 * whatever UserSettingPreferences its provider supplies at that moment.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.UserSettingPreferences;

@SuppressWarnings("unchecked")
public final class PlaybackPreferencesFactory implements Provider {
    private final Provider<UserSettingPreferences> preferenceStore;

    public PlaybackPreferencesFactory(Provider<UserSettingPreferences> preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public PlaybackPreferencesImpl get() {
        return new PlaybackPreferencesImpl(preferenceStore.get());
    }

    public static PlaybackPreferencesFactory create(Provider<UserSettingPreferences> preferenceStore) {
        return new PlaybackPreferencesFactory(preferenceStore);
    }
}
