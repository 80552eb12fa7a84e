/*
 * Reads and updates the user's notifications through a notification client, blocking the calling
 * thread for each request. Every method creates the client's API with the current session token,
 * so a token change takes effect on the next call. Read methods unwrap or convert the response
 * into domain objects. Write methods wait for completion and return nothing.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.notification.NotificationApiClient;
import jp.prideno.android.notification.response.NotificationItem;
import jp.prideno.android.notification.response.NotificationListResponse;
import jp.prideno.android.notification.response.NotificationUnreadResponse;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.NotificationSource;
import jp.prideno.android.domain.entity.Notification;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.domain.entity.NotificationUnread;
import retrofit2.HttpException;

public class NotificationRepositoryImpl implements NotificationSource {

    private NotificationApiClient notificationApi;
    private AuthStore sessionStore;

    public NotificationRepositoryImpl(NotificationApiClient notificationApi, AuthStore sessionStore) {
        this.notificationApi = notificationApi;
        this.sessionStore = sessionStore;
    }

    @Override
    public List<NotificationInfo> getNotifications() throws HttpException {
        // Every endpoint here except readGlobalNotification takes the same fixed 2. Change them together.
        final NotificationListResponse response = this.notificationApi
                .createNotificationApi(sessionStore.getToken()).getNotifications(2).blockingGet();
        return response.getItems();
    }

    @Override
    public Notification getNotification(String notificationId) throws HttpException {
        // The notification id is sent together with the shared fixed argument. The item is then
        // unwrapped into a domain Notification.
        final NotificationItem response = this.notificationApi
                .createNotificationApi(sessionStore.getToken()).getGlobalNotification(notificationId, 2).blockingGet();
        return response.getNotification();
    }

    @Override
    public NotificationUnread getUnread() throws HttpException {
        // The unread response is not returned directly. It is converted to the domain
        // NotificationUnread by the response's own method.
        final NotificationUnreadResponse response = this.notificationApi
                .createNotificationApi(sessionStore.getToken()).getUnreadNotifications(2).blockingGet();
        return response.toNotificationUnread();
    }

    @Override
    public void markAllRead() throws HttpException {
        // blockingAwait waits for the request to complete and throws if it fails. The same fixed 2
        // is passed here, together with an empty string.
        this.notificationApi.createNotificationApi(sessionStore.getToken()).glanceNotification(2, "").blockingAwait();
    }

    @Override
    public void markRead(String notificationId) throws HttpException {
        // Identifies the notification only by its id, with no fixed argument. It blocks until the
        // server has responded.
        this.notificationApi.createNotificationApi(sessionStore.getToken()).readGlobalNotification(notificationId, "").blockingAwait();
    }
}
