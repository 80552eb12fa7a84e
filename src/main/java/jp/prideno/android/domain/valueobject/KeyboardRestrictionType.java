/*
 * Maps the integer codes 1 and 2 to keyboard restriction modes and back again.
 */
package jp.prideno.android.domain.valueobject;

public enum KeyboardRestrictionType {
    Restricted(1),
    NotRestricted(2),
    ;

    private final int identifier;

    private KeyboardRestrictionType(int identifier) {
        this.identifier = identifier;
    }

    /**
     * Searches the constants in order. get(2) returns NotRestricted, while any code other than 1
     * or 2, such as 0, throws IllegalArgumentException rather than returning null.
     */
    public static KeyboardRestrictionType get(int identifier) {
        for (KeyboardRestrictionType keyboardRestrictionType : KeyboardRestrictionType.values()) {
            if (keyboardRestrictionType.identifier == identifier) return keyboardRestrictionType;
        }

        throw new IllegalArgumentException("id: " + identifier + " is not exist.");
    }

    public int getIdentifier() {
        return identifier;
    }
}
