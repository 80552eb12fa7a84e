/*
 * Selects which PlayModeResource implementation supplies play-mode icons and descriptions for a
 * training type.
 */
package jp.prideno.android.domain.valueobject;

public enum PlayModeIncludedTrainingType {
    ConversationCheck,
    AutoListening;

    /**
     * Creates a new resource object on each call; AutoListening and the default share one branch.
     */
    public PlayModeResource getResource() {
        switch (this) {
            case ConversationCheck:
                return new ConversationCheckPlayModeResource();
            case AutoListening:
            default:
                return new AutoListeningPlayModeResource();
        }
    }

}
