/*
 * Declares registering a given push token, completing once registration finishes.
 */
package jp.prideno.android.usecase

import io.reactivex.Completable
import jp.prideno.android.domain.valueobject.PushToken

internal interface PushTokenRegistrar {
    fun register(pushToken: PushToken): Completable
}
