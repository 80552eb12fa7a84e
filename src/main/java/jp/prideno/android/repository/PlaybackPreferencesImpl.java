/*
 * Exposes background-music and sound-effect volume and mute settings by delegating each getter and
 * setter directly to the user preferences store. Nothing is cached here, so every read reflects
 * the store's current value and every write goes straight to it. The value ranges are whatever the
 * store accepts.
 */
package jp.prideno.android.repository;

import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.datasource.PlaybackSettings;

public class PlaybackPreferencesImpl implements PlaybackSettings {

    /**
     * The single source of truth for all eight methods. Several instances built over the same
     * store stay consistent.
     */
    private UserSettingPreferences preferenceStore;

    public PlaybackPreferencesImpl(UserSettingPreferences preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void setBgmMute(boolean muted) {
        preferenceStore.setBgmMute(muted);
    }

    @Override
    public float getSoundEffectVolume() {
        return preferenceStore.getSoundEffectVolume();
    }

    @Override
    public void setBgmVolume(float volume) {
        preferenceStore.setBgmVolume(volume);
    }

    @Override
    public boolean isBgmMuted() {
        return preferenceStore.isBgmMuted();
    }

    @Override
    public void setSoundEffectMute(boolean muted) {
        preferenceStore.setSoundEffectMute(muted);
    }

    @Override
    public float getBgmVolume() {
        return preferenceStore.getBgmVolume();
    }

    @Override
    public void setSoundEffectVolume(float volume) {
        preferenceStore.setSoundEffectVolume(volume);
    }

    @Override
    public boolean isSoundEffectMuted() {
        return preferenceStore.isSoundEffectMuted();
    }
}
