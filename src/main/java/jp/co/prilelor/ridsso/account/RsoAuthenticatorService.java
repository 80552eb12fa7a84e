/*
 * Hands AccountManager the binder of a fresh RsoAuthenticator.
 */
package jp.co.prilelor.ridsso.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * AccountManager に RsoAuthenticator を渡すサービス (manifest の android.accounts.AccountAuthenticator)。
 */
public class RsoAuthenticatorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind builds a new authenticator from this service's context.
        return new RsoAuthenticator(this).getIBinder();
    }
}
