/*
 * Playback modes with fixed integer identifiers, so a mode can be converted to and from an int.
 */
package jp.prideno.android.domain.valueobject;

public enum PlayMode {
    Sequence(1),
    RepeatOne(2),
    RepeatAll(3);

    public final int identifier;

    PlayMode(int identifier) {
        this.identifier = identifier;
    }

    /**
     * Unknown identifiers such as 0 or 4 throw IllegalArgumentException rather than returning a
     * default.
     */
    public static PlayMode get(int identifier) {
        for (PlayMode playMode : PlayMode.values()) {
            if (playMode.identifier == identifier) {
                return playMode;
            }
        }
        throw new IllegalArgumentException("id: " + identifier + " is not exist.");
    }
}
