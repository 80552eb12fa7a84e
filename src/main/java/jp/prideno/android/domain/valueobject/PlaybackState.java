/*
 * Playback lifecycle states, split into number and conversation playback, plus a key string for
 * passing a state.
 */
package jp.prideno.android.domain.valueobject;

public enum PlaybackState {
    None,
    LessonPrepared,
    PlayingNumber,
    PausedNumber,
    ConversationPrepared,
    PlayingConversation,
    PausedConversation,
    PlayFinished,
    Error;

    public static final String KEY_PLAYBACK_STATE = "PLAYBACK_STATE";
}
