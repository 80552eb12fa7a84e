/*
 * Contract that reads and writes the BgmTrack used as the theme.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.audio.BgmTrack;

public interface ThemeStore {
    BgmTrack getTheme();

    void setTheme(BgmTrack theme);
}
