package jp.prideno.android.common.tracking.repro

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import io.repro.android.Repro

class ReproFirebaseInstanceIDService : FirebaseInstanceIdService() {

    /**
     * A null token is skipped, so Repro keeps its previous registration ID.
     */
    override fun onTokenRefresh() {
        FirebaseInstanceId.getInstance().token?.let {
            Repro.setPushRegistrationID(it)
        }
    }

}
