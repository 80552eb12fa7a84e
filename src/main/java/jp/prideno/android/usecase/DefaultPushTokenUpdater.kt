/*
 * Reads the device's current FCM instance token and registers it through the repository as a
 * PushToken. The blocking lookup runs inside a Callable on the computation scheduler. Its Single
 * result is chained into the repository's registration Completable, so a lookup failure skips
 * registration.
 */
package jp.prideno.android.usecase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import jp.prideno.android.datasource.PushTokenRepository
import jp.prideno.android.domain.valueobject.PushToken

internal class DefaultPushTokenUpdater(
    private val pushTokenRepository: PushTokenRepository
) : PushTokenUpdater {

    override fun update(): Completable {
        return currentToken()
            .flatMapCompletable { pushToken ->
                pushTokenRepository.registerPushToken(pushToken)
            }
    }

    private fun currentToken(): Single<PushToken> {
        // token lookup is bound to the computation scheduler
        return Single.fromCallable(FcmTokenProvider)
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Tasks.await blocks until the Firebase task finishes, so this must run off the main thread.
     * Any failure, including an interrupted wait, is rethrown as IllegalStateException and becomes
     * the Single's error.
     */
    private object FcmTokenProvider : Callable<PushToken> {
        override fun call(): PushToken {
            val result = try {
                val firebaseTask = FirebaseInstanceId.getInstance().instanceId
                Tasks.await(firebaseTask)
            } catch (e: Exception) {
                throw IllegalStateException("Failed to get FCM token or Invalid FCM token.")
            }
            return PushToken(result.token)
        }
    }
}
