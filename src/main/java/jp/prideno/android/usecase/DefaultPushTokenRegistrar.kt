/*
 * Registers a push token through the repository, but only for a logged-in user. Without a login
 * token it returns an error Completable and never calls the repository.
 */
package jp.prideno.android.usecase

import io.reactivex.Completable
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.datasource.PushTokenRepository
import jp.prideno.android.domain.exception.MessageException
import jp.prideno.android.domain.valueobject.PushToken

internal class DefaultPushTokenRegistrar(
    private val pushTokenRepository: PushTokenRepository,
    private val tokenRepository: AuthStore
) : PushTokenRegistrar {

    override fun register(pushToken: PushToken): Completable {
        // A null auth token means not logged in. The check runs when register is called, not when
        // the returned Completable is subscribed.
        return if (tokenRepository.token == null) {
            Completable.error(MessageException("まだログインしていません"))
        } else {
            pushTokenRepository.registerPushToken(pushToken)
        }
    }
}
