/*
 * Holds the name string of the custom playback action for changing speed.
 */
package jp.prideno.android.domain.valueobject;

public final class PlaybackCustomAction {
    public static final String PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED = "PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED";
}
