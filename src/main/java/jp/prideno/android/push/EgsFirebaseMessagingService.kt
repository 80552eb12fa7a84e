/*
 * Handles Firebase messages and token refreshes. onCreate injects dependencies from the
 * application component. Messages that contain a "repro" key are ignored. Other messages are
 * parsed, and a Homework payload becomes a notification. A parse or display exception is reported
 * to Crashlytics instead of crashing the service. A new token is sent to PushTokenRegistrar, and
 * the subscription is kept until onDestroy.
 */
package jp.prideno.android.push

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.common.tracking.repro.ReproFirebaseInstanceIDService
import jp.prideno.android.domain.valueobject.PushToken
import jp.prideno.android.usecase.PushTokenRegistrar
import jp.prideno.android.push.notification.PushNotifier
import jp.prideno.android.push.payload.PushPayload
import jp.prideno.android.push.payload.PushPayloadParser

class EgsFirebaseMessagingService : ReproFirebaseInstanceIDService() {

    private val disposables = CompositeDisposable()

    @Inject internal lateinit var useCase: PushTokenRegistrar

    private fun isReproMessage(data: Map<String, String?>): Boolean {
        return data.containsKey("repro")
    }

    override fun onCreate() {
        // Injection happens in onCreate, so useCase is ready before onNewToken can use it.
        super.onCreate()
        (applicationContext as PrideNo).appComponent.injectEgsFirebaseMessagingService(this)
    }

    override fun onDestroy() {
        // Cancels any token registration still in flight when the service is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the presence of the key matters; its value is never read.
        if (isReproMessage(remoteMessage.data)) {
            return
        }
        try {
            // PushPayloadParser throws PushParseException for missing or unsupported types, and
            // the catch below records it.
            when (val payload = PushPayloadParser.parse(remoteMessage.data)) {
                is PushPayload.Homework -> PushNotifier(application).show(payload)
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Failures are only recorded; there is no retry and nothing to do on success.
        useCase.register(PushToken(value = token))
            .subscribeBy(onError = {
                FirebaseCrashlytics.getInstance().recordException(it)
            }, onComplete = { })
            .addTo(disposables)
    }
}
