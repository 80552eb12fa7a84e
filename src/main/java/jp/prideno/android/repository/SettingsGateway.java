/*
 * Reads and writes the current background track in user settings, exposing it through the theme
 * interface.
 */
package jp.prideno.android.repository;

import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.datasource.ThemeStore;
import jp.prideno.android.homebanner.UserSettingPreferences;

public class SettingsGateway implements ThemeStore {
	private UserSettingPreferences settingsStore;

	public SettingsGateway(UserSettingPreferences settingsStore) {
		this.settingsStore = settingsStore;
	}

	/**
	 * Theme and BGM track are one and the same value here.
	 */
	@Override
	public BgmTrack getTheme() {
		return settingsStore.getCurrentBgm();
	}

	@Override
	public void setTheme(BgmTrack theme) {
		this.settingsStore.setCurrentBgm(theme);
	}
}
