package jp.prideno.android.datasource

import io.reactivex.Completable
import jp.prideno.android.domain.valueobject.PushToken

/**
 * Sends the device's push token to the notification server.
 */
interface PushTokenRepository {
    fun registerPushToken(pushToken: PushToken): Completable
}
