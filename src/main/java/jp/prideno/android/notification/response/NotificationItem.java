/*
 * A Gson response wrapper that reads one Notification from the JSON key "item". Its equality and
 * hash code come only from that notification, so two wrappers with equal notifications, or both
 * null, are equal.
 */
package jp.prideno.android.notification.response;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.entity.Notification;

public class NotificationItem {
    @SerializedName("item")
    private Notification notification;

    public Notification getNotification() {
        return notification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationItem that = (NotificationItem) o;

        // Null-aware comparison: two items that both lack a notification count as equal.
        return notification != null ? notification.equals(that.notification) : that.notification == null;
    }

    @Override
    public int hashCode() {
        return notification != null ? notification.hashCode() : 0;
    }
}
