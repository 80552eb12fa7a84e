/*
 * Maps cast ids 1 and 2 to constants. fromId scans in declaration order, so any other id, like 0,
 * returns Unknown.
 */
package jp.prideno.android.domain.valueobject;

public enum NotificationCastType {
    Global(1),
    User(2),
    Unknown(-1);

    private int id;
    NotificationCastType(int id) {
        this.id = id;
    }

    public static NotificationCastType fromId(int id) {
        for (NotificationCastType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return NotificationCastType.Unknown;
    }

    public int getId() {
        return id;
    }
}
