/*
 * Maps event ids 1 to 6 to constants. fromId scans values() in order, and any unmatched id, like 0
 * or 7, returns Unknown, as does -1.
 */
package jp.prideno.android.domain.valueobject;

public enum NotificationEventType {
    Normal(1),
    Web(2),
    Home(3),
    GetTicket(4),
    PromoteTicket(5),
    WeeklyReport(6),
    Unknown(-1);

    private int id;
    NotificationEventType(int id) {
        this.id = id;
    }

    public static NotificationEventType fromId(int id) {
        for (NotificationEventType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return NotificationEventType.Unknown;
    }

    public int getId() {
        return id;
    }
}
