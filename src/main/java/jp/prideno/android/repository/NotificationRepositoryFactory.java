/*
 * A javax.inject provider that builds a new NotificationRepositoryImpl on each get() call. It uses
 * the values its notification-client and auth-store providers return at that moment, so nothing is
 * shared between the instances it hands out.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.notification.NotificationApiClient;
import jp.prideno.android.datasource.AuthStore;

@SuppressWarnings("unchecked")
public final class NotificationRepositoryFactory implements Provider {
    private final Provider<NotificationApiClient> notificationApi;
    private final Provider<AuthStore> sessionStore;

    public NotificationRepositoryFactory(Provider<NotificationApiClient> notificationApi, Provider<AuthStore> sessionStore) {
        this.notificationApi = notificationApi;
        this.sessionStore = sessionStore;
    }

    @Override
    public NotificationRepositoryImpl get() {
        return new NotificationRepositoryImpl(notificationApi.get(), sessionStore.get());
    }

    public static NotificationRepositoryFactory create(Provider<NotificationApiClient> notificationApi, Provider<AuthStore> sessionStore) {
        return new NotificationRepositoryFactory(notificationApi, sessionStore);
    }
}
