/*
 * Maps part type ids 1 to 4 to BODY, HEADING, IMAGE and URL. fromTypeId scans in declaration
 * order, and any other id returns Unknown.
 */
package jp.prideno.android.domain.valueobject;

public enum NotificationPartType {
    BODY(1),
    HEADING(2),
    IMAGE(3),
    URL(4),
    Unknown(-1);

    private int typeId;
    NotificationPartType(int typeId) {
        this.typeId = typeId;
    }

    public static NotificationPartType fromTypeId(int typeId) {
        for (NotificationPartType partType : values()) {
            if (typeId == partType.getTypeId()) {
                return partType;
            }
        }

        return NotificationPartType.Unknown;
    }

    public int getTypeId() {
        return typeId;
    }
}
