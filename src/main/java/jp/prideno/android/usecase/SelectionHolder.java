/*
 * Declares reading and replacing the currently selected BgmTrack.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.audio.BgmTrack;

public interface SelectionHolder {

    BgmTrack getSelection();

    void setSelection(BgmTrack track);
}
