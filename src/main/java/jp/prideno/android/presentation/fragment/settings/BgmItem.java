/*
 * Pairs one BGM track with a mutable flag that marks whether it is the selected row.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.audio.BgmTrack;

public class BgmItem {
    public boolean selected;
    public BgmTrack bgm;

    public BgmItem(boolean selected, BgmTrack bgm) {
        this.selected = selected;
        this.bgm = bgm;
    }
}
