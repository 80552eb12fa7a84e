/*
 * Maps playback modes to description strings and icons, but only for sequence and repeat-one;
 * repeat-all, like any other mode, gets false from hasResource.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;

public class ConversationCheckPlayModeResource implements PlayModeResource {
    @Override
    public int getDescriptionResId(PlayMode mode) {
        switch (mode) {
            case RepeatOne:
                return R.string.control_playmode_repeat_one;
            case Sequence:
            // Any unlisted mode, repeat-all included, falls back to the sequence resources here
            // and in getIconResId.
            default:
                return R.string.control_playmode_sequence;
        }
    }

    @Override
    public int getIconResId(PlayMode mode) {
        switch (mode) {
            case RepeatOne:
                return R.drawable.btn_play_repeat_one;
            case Sequence:
            default:
                return R.drawable.btn_play_sequence;
        }
    }

    @Override
    public boolean hasResource(PlayMode mode) {
        switch (mode) {
            case Sequence:
            case RepeatOne:
                return true;
            default:
                return false;
        }
    }
}
