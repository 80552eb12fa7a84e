/*
 * Maps each playback mode to a description string and an icon drawable, covering sequence,
 * repeat-all and repeat-one.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;

public class AutoListeningPlayModeResource implements PlayModeResource {
    @Override
    public int getDescriptionResId(PlayMode mode) {
        switch (mode) {
            case RepeatAll:
                return R.string.control_playmode_repeat_all;
            case RepeatOne:
                return R.string.control_playmode_repeat_one;
            case Sequence:
            // Modes outside the three handled ones fall back to the sequence resources here and in
            // getIconResId; a null mode throws from the switch.
            default:
                return R.string.control_playmode_sequence;
        }
    }

    @Override
    public int getIconResId(PlayMode mode) {
        switch (mode) {
            case RepeatAll:
                return R.drawable.btn_play_repeat_all;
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
            case RepeatAll:
            case RepeatOne:
                return true;
            default:
                // False for any other mode, so callers can tell a real mapping from the sequence
                // fallback.
                return false;
        }
    }
}
