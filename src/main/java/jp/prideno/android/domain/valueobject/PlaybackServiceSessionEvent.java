/*
 * Holds the event name string for updating conversation info and playback state.
 */
package jp.prideno.android.domain.valueobject;

public class PlaybackServiceSessionEvent {
    public static final String PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE ="PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE";
}
