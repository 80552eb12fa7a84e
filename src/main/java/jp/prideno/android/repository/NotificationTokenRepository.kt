/*
 * Registers a push token with the notification API, sending it with fixed FCM provider and EGS
 * service codes and the device type "android"; the returned Completable runs the request on the io
 * scheduler when subscribed.
 */
package jp.prideno.android.repository

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.datasource.PushTokenRepository
import jp.prideno.android.api.notification.NotificationApiClient
import jp.prideno.android.api.notification.request.RegisterPushTokenRequestJson
import jp.prideno.android.domain.valueobject.PushToken

/**
 * 通知トークンレポジトリ
 *
 * @property apiClient [NotificationApiClient]
 * @property tokenRepository [AuthStore]
 *
 */
class NotificationTokenRepository(
    private val apiClient: NotificationApiClient,
    private val tokenRepository: AuthStore,
) : PushTokenRepository {

    /**
     * The auth token is read when this method is called, not when the Completable is subscribed.
     * pushType becomes 3 through PushProviderType.FCM and applicationType becomes 1 through
     * ServiceCode.EGS; silentPushToken is always null.
     */
    override fun registerPushToken(pushToken: PushToken): Completable =
        apiClient.createNotificationApi(tokenRepository.getToken())
            .registerPushToken(
                RegisterPushTokenRequestJson(
                    item = RegisterPushTokenRequestJson.Item(
                        pushToken = pushToken.value,
                        pushType = PushProviderType.FCM.getCode(),
                        silentPushToken = null,
                        deviceType = "android",
                        applicationType = ServiceCode.EGS.getCode()
                    )
                )
            )
            .subscribeOn(Schedulers.io())
}
