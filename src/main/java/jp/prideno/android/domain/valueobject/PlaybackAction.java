/*
 * Media playback controls, each bound to an icon drawable, a title string and a string resource
 * that holds its intent action name. fromIntentAction reverses the mapping by resolving each
 * constant's action string through the Context and comparing it with the incoming action. Unknown
 * carries -1 for all three ids.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum PlaybackAction {
    /**
     * Rewind and Prev share the same icon but keep separate titles and intent actions.
     */
    Rewind(R.drawable.btn_play_previous_white, R.string.playback_action__action_title_rewind, R.string.playback_action__intent_action_rewind),
    Prev(R.drawable.btn_play_previous_white, R.string.playback_action__action_title_prev, R.string.playback_action__intent_action_prev),
    Play(R.drawable.ico_modal_play, R.string.playback_action__action_title_play, R.string.playback_action__intent_action_play),
    Pause(R.drawable.ico_modal_stop, R.string.playback_action__action_title_pause, R.string.playback_action__intent_action_pause),
    Next(R.drawable.btn_play_next_white, R.string.playback_action__action_title_next, R.string.playback_action__intent_action_next),
    /**
     * The -1 ids are not valid resources, which is why fromIntentAction skips Unknown before
     * resolving any string.
     */
    Unknown(-1, -1, -1);

    public final int iconResId;
    public final int titleResId;
    public final int intentActionResId;

    PlaybackAction(int iconResId, int titleResId, int intentActionResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.intentActionResId = intentActionResId;
    }

    public static PlaybackAction fromIntentAction(Context context, String intentAction) {
        for (PlaybackAction action : PlaybackAction.values()) {
            // Unknown is excluded first so its -1 id is never passed to getString; equals is
            // called on the resolved string, so a null intentAction simply ends in Unknown.
            if (action != Unknown && action.getIntentAction(context).equals(intentAction)) {
                return action;
            }
        }
        return Unknown;
    }

    public String getIntentAction(Context context) {
        return context.getString(intentActionResId);
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }
}
