/*
 * Implements SelectionHolder by forwarding to ThemeStore, so the selected BgmTrack is read and
 * written as the stored theme; no value is cached here.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.datasource.ThemeStore;

public class SettingsAdapter implements SelectionHolder {
    private ThemeStore settingsRepository;

    public SettingsAdapter(ThemeStore settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public BgmTrack getSelection() {
        return settingsRepository.getTheme();
    }

    @Override
    public void setSelection(BgmTrack track) {
        settingsRepository.setTheme(track);
    }
}
