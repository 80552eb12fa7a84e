/*
 * Contract for notifications: a list of NotificationInfo, a single Notification fetched by String
 * id, and an unread summary. Read state is changed either for one id or for all at once.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.Notification;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.domain.entity.NotificationUnread;
import network.NetworkException;

public interface NotificationSource {
    List<NotificationInfo> getNotifications() throws NetworkException;

    Notification getNotification(String id) throws NetworkException;

    NotificationUnread getUnread() throws NetworkException;

    /**
     * Unlike markRead, this method takes no id.
     */
    void markAllRead() throws NetworkException;

    void markRead(String id) throws NetworkException;
}
