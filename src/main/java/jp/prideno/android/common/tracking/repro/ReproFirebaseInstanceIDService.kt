package jp.prideno.android.common.tracking.repro

import com.google.firebase.messaging.FirebaseMessagingService

import io.repro.android.Repro

open class ReproFirebaseInstanceIDService : FirebaseMessagingService() {

    /**
     * Each new token is handed to Repro as its push registration ID.
     */
    override fun onNewToken(token: String) {
        Repro.setPushRegistrationID(token)
    }

}
