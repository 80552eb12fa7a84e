/*
 * Drives a fingerprint confirmation screen that answers an AccountManager authenticator request
 * with a signed ID token. start reads the launching intent, checks its one-time token against the
 * one held in SsoPreferences, stores the account, audience, nonce and response, then initialises
 * the key store; resumeListening starts FingerprintManager authentication and pauseListening
 * cancels it. Outcomes end in finishSuccess or finishError, which record loginResult or
 * cancelError and close the view, and sendResult, called as the view finishes, delivers the
 * recorded outcome to the response at most once. A recognised fingerprint yields a token whose amr
 * list holds a fixed value; sensor errors, skip, fallback and unavailable fingerprint yield one
 * whose single amr entry is null.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;

import jp.co.prilelor.ridsso.account.AccountResult;
import jp.co.prilelor.ridsso.account.AuthenticatorResult;

import sso.sdk.lib.core.StringIds;
import sso.support.Logger;
import app.jwt.IdTokenParser;
import app.jwt.IdToken.IdTokenHeader;
import app.jwt.IdToken.IdTokenPayload;
import app.keystore.KeyPairHolder;
import app.keystore.KeyStoreRepository;
import auth.session.SsoPreferences;
import app.util.FingerprintUtils;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.M)
class FingerprintPresenter {

    private static final String TAG = "a";

    private final IdTokenParser tokenFactory;
    private final KeyStoreRepository keyManager;
    private final SsoPreferences tokenStore;
    /**
     * Set only once start has validated every extra; finishSuccess reads the account name and
     * createIdToken reads audience and nonce.
     */
    private Account account;
    private String audience, nonce;
    private FingerprintView view;
    /**
     * Cleared by sendResult after one delivery, so later finish calls send nothing more.
     */
    private AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Non-null only after finishSuccess built a result bundle; sendResult prefers it over
     * cancelError.
     */
    private AccountResult loginResult;

    /**
     * Sent by sendResult when nothing else was recorded; finishError replaces it with its own code
     * and message.
     */
    private AuthenticatorResult cancelError = new AuthenticatorResult(
        AccountManager.ERROR_CODE_CANCELED, "[Fingerprint] canceled");

    private FingerprintManager fingerprintManager;
    /**
     * Non-null only while an authentication request is running; a cancelled signal is discarded
     * and a new one made on the next start.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Kept in the saved state because start clears the stored token, so the check cannot be
     * repeated after the activity is recreated.
     */
    private boolean oneTimeTokenValid;

    FingerprintPresenter(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(android.content.Context.FINGERPRINT_SERVICE);
        keyManager = new KeyStoreRepository();
        tokenStore = new SsoPreferences(context.getApplicationContext());
        tokenFactory = new IdTokenParser();
    }

    /**
     * Every callback checks the view first, since callbacks or the delayed Runnables can arrive
     * after detachView.
     */
    private FingerprintManager.AuthenticationCallback createAuthenticationCallback() {

        return new FingerprintManager.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (isViewNull()) return;
                // A sensor error is shown, then the flow still completes with a token whose amr
                // entry is null.
                view.showError(errString, new Runnable() {
                    @Override
                    public void run() {
                        if (isViewNull()) return;
                        finishSuccess(createIdToken(null));
                    }
                });
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (isViewNull()) return;
                // Help and failed attempts only show a message with no Runnable, leaving
                // authentication running so the user can try again.
                view.showError(helpString, null);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (isViewNull()) return;
                String text = view.getContext().getString(StringIds.fingerprintSucceeded);
                view.showSuccess(text, new Runnable() {
                    @Override
                    public void run() {
                        if (isViewNull()) return;
                        // Only this path puts a non-null amr value into the token.
                        finishSuccess(createIdToken("urn:recruit:amr:touchid"));
                    }
                });
            }

            @Override
            public void onAuthenticationFailed() {
                if (isViewNull()) return;
                String text = view.getContext().getString(StringIds.fingerprintFailed);
                view.showError(text, null);
            }
        };
    }

    /**
     * Returns null when the key pair cannot be read, is absent, or the token cannot be built or
     * signed; finishSuccess turns null into an UNSUPPORTED_OPERATION error. The payload carries
     * the public key, a one-element amr list that may hold null, the audience and nonce from
     * start, and a fixed issuer, and is signed with the private key.
     */
    private String createIdToken(String amr) {

        KeyPairHolder keys;

        try {
            keys = keyManager.getKeyPair();
        } catch (IllegalStateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            Logger.error(TAG, "[Fingerprint] " + e.getMessage(), e);
            return null;
        }

        if (keys == null) return null;

        try {
            IdTokenHeader header = tokenFactory.createDefaultHeader();

            IdTokenPayload payload = tokenFactory.createPayload(
                keys.getPublicKey(),
                Collections.singletonList(amr),
                audience,
                "https://self-issued.me",
                nonce);

            return tokenFactory.sign(header, payload, keys.getPrivateKey()).serialize();
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            Logger.error(TAG, "[Fingerprint] " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * If the view is already detached nothing is recorded, so sendResult would report whatever was
     * recorded earlier.
     */
    private void finishError(int errorCode, String errorMessage) {
        Logger.debug(TAG, "[Fingerprint] finishError.");

        if (isViewNull()) return;

        cancelError = new AuthenticatorResult(errorCode, "[Fingerprint] " + errorMessage);
        view.close();
    }

    /**
     * Success needs a non-empty token; null or "" from createIdToken is downgraded to an error so
     * the caller never receives an empty auth token.
     */
    private void finishSuccess(String idToken){
        Logger.debug(TAG, "[Fingerprint] finishSuccess.");

        if (isViewNull()) return;

        if (TextUtils.isEmpty(idToken)) {
            finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "Can not create ID Token.");
            return;
        }

        Bundle out = new Bundle();
        out.putString(AccountManager.KEY_ACCOUNT_TYPE, "jp.co.recruit");
        out.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        out.putString(AccountManager.KEY_AUTHTOKEN, idToken);

        loginResult = new AccountResult(out);
        view.close();
    }

    private boolean isViewNull() {
        if (view == null) {
            Logger.debug(TAG, "[Fingerprint] view is null.");
            return true;
        }

        return false;
    }

    /**
     * Checks for a key pair before anything else, because without it no token can be issued even
     * without fingerprint; key store exceptions end in the same UNSUPPORTED_OPERATION error.
     */
    private void startListeningFingerprint() {
        Logger.debug(TAG, "startListeningFingerprint.");
        if (isViewNull()) return;
        try {
            if (!keyManager.hasKeyPair()) {
                String message = "Not available create IdToken. Cause, not exist key.";
                Logger.debug(TAG, "[Fingerprint] " + message);
                finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, message);
                return;
            }
        } catch (IllegalStateException | KeyStoreException e) {
            Logger.error(TAG, "[Fingerprint] " + e.getMessage(), e);
            finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, e.getMessage());
            return;
        }

        // Without fingerprint hardware or enrolment, the token is issued without the touch-id amr.
        if (!FingerprintUtils.isFingerprintAvailable(view.getContext())) {
            String message = "Not available create IdToken. Cause, not available fingerprint authentication.";
            Logger.debug(TAG, "[Fingerprint] " + message);
            finishSuccess(createIdToken(null));
            return;
        }

        // authenticate is called with no crypto object, no flags and no handler, so results arrive
        // through the callback on the main looper.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, createAuthenticationCallback(), null);
    }

    /**
     * Safe to call repeatedly; the second call finds the signal null and returns.
     */
    private void stopListeningFingerprint() {
        Logger.debug(TAG, "[Fingerprint] stopListeningFingerprint");
        if (cancellationSignal == null) return;

        cancellationSignal.cancel();
        cancellationSignal = null;
    }

    /**
     * Does nothing when no response is held, e.g. after a failed one-time token check, which ends
     * before the response is stored, or after a previous send.
     */
    void sendResult() {

        if (authenticatorResponse == null) return;

        if (loginResult != null)
            authenticatorResponse.onResult(loginResult.bundle);
        else
            authenticatorResponse.onError(cancelError.code, cancelError.message);
        authenticatorResponse = null;
    }

    /**
     * Back press: finishes with a null-amr token rather than an error.
     */
    void skipFingerprint() {
        finishSuccess(createIdToken(null));
    }

    void onFallbackClicked() {
        finishSuccess(createIdToken(null));
    }

    /**
     * Order matters: the stored token is read and cleared before any check, and the response is
     * stored even on bad arguments so that error reaches the caller. Example: intent token "abc"
     * and stored "abc" give true; a fresh launch afterwards finds the stored token empty and gives
     * false.
     */
    void start(FingerprintView view, Bundle savedInstanceState) {
        this.view = view;

        Intent intent = view.getActivity().getIntent();

        Account loginAccount = intent.getParcelableExtra("loginAccount");
        String audienceExtra = intent.getStringExtra("audience");
        String nonceExtra = intent.getStringExtra("nonce");
        String oneTimeToken = intent.getStringExtra("oneTimeToken");
        AccountAuthenticatorResponse response = intent.getParcelableExtra("authenticatorResponse");

        // The stored one-time token is consumed here so it can only be matched once.
        String storedToken = tokenStore.getOneTimeToken();
        tokenStore.clearOneTimeToken();

        if (savedInstanceState != null) {
            oneTimeTokenValid = savedInstanceState.getBoolean("validateOneTimeToken", false);
        } else {
            // Either token null or empty makes the check false before equals is reached.
            oneTimeTokenValid = !(TextUtils.isEmpty(oneTimeToken) || TextUtils.isEmpty(storedToken)) && storedToken.equals(oneTimeToken);
        }

        Logger.debug(TAG, "[Fingerprint] validateOneTimeToken:" + oneTimeTokenValid);

        if (!oneTimeTokenValid) {
            finishError(AccountManager.ERROR_CODE_CANCELED, "WTF.");
            return;
        }

        if (loginAccount == null || TextUtils.isEmpty(audienceExtra) || TextUtils.isEmpty(nonceExtra) || response == null) {
            authenticatorResponse = response;
            finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, "Must set needs parameter");
            return;
        }

        account = loginAccount;
        audience = audienceExtra;
        nonce = nonceExtra;
        authenticatorResponse = response;
        // Tells the waiting AccountManager caller the request is still in progress while the
        // screen is shown.
        authenticatorResponse.onRequestContinued();

        this.view.initViews();

        try {
            // A key store failure closes the screen with an UNSUPPORTED_OPERATION error.
            keyManager.initKeyStore();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e1) {
            finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, e1.getMessage());
        }
    }

    /**
     * After this every callback and finish step returns early.
     */
    void detachView() {
        view = null;
    }

    void pauseListening() {
        stopListeningFingerprint();
    }

    void resumeListening() {
        startListeningFingerprint();
    }

    /**
     * Only the token check result is saved; account, audience and nonce are read again from the
     * intent on restart.
     */
    void saveState(Bundle outState) {
        outState.putBoolean("validateOneTimeToken", oneTimeTokenValid);
    }
}
