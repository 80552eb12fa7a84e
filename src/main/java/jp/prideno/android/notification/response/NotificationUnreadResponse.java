/*
 * A Gson response that reads the unread count and the new-notifications flag, and converts them
 * into a NotificationUnread domain value. Missing keys leave 0 and false.
 */
package jp.prideno.android.notification.response;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.entity.NotificationUnread;

public class NotificationUnreadResponse {
    @SerializedName("numOfUnreadNotifications")
    private int unreadCount;
    @SerializedName("hasNewNotifications")
    private boolean hasNew;

    public NotificationUnread toNotificationUnread() {
        return new NotificationUnread(unreadCount, hasNew);
    }
}
