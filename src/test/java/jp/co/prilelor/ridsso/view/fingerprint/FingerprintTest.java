/*
 * Follows a client's token request. RsoAuthenticator.getAuthToken returns an intent for
 * RSOFingerprintActivity, the shadow sensor reports a match, and the activity answers the response
 * with a self-issued ID token. The test parses that token and verifies its signature with the key
 * in its subJwk claim. It compares sub with the thumbprint of the key KeyPairTask generated, and
 * checks audience, issuer, nonce and the amr claim. A second test leaves out the nonce and expects
 * a bad-arguments error straight away.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.jwt.IdToken;
import app.util.Base64Utils;
import app.jwt.IdTokenParser;
import app.jwt.IdTokenValidator;
import app.jwt.JsonWebKeyCodec;
import app.keystore.KeyPairHolder;
import app.keystore.KeyPairTask;
import jp.co.prilelor.ridsso.account.RsoAuthenticator;
import sso.SsoTesting;
import stubs.keystore.AndroidKeyStoreProvider;

/** Token for a client: fingerprint unlock, then a self-issued ID token signed with the device key. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Test
    public void fingerprintUnlocksASelfIssuedToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The keystore provider must be installed before KeyPairTask asks for a key.
        AndroidKeyStoreProvider.install();
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        AtomicReference<KeyPairHolder> key = new AtomicReference<>();
        new KeyPairTask(app, new KeyPairTask.Callback() {
            @Override public void onSuccess(KeyPairHolder keyPair) { key.set(keyPair); }
            @Override public void onError(Throwable error) { throw new AssertionError(error); }
        }, false).execute();
        SsoTesting.await(() -> key.get() != null);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware detected and one enrolled fingerprint, so the activity can start
        // authenticating.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        SsoTesting.Response response = new SsoTesting.Response();
        Bundle options = new Bundle();
        options.putString("audience", "client-2");
        options.putString("nonce", "nonce-9");
        // The AccountAuthenticatorResponse wraps the SsoTesting.Response, so the activity's answer
        // lands in response.result or in the error fields. getAuthToken itself only returns the
        // intent under KEY_INTENT.
        Intent intent = new RsoAuthenticator(app).getAuthToken(new AccountAuthenticatorResponse(response),
                new Account("taro", "jp.co.recruit"), null, options).getParcelable(AccountManager.KEY_INTENT);
        RSOFingerprintActivity activity = Robolectric.buildActivity(RSOFingerprintActivity.class, intent).setup().get();

        sensor.authenticationSucceeds();
        // Advances the main looper's clock by 1.5 s and runs everything due in that time, so
        // delayed steps after the match finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.isFinishing());
        assertEquals(response.errorMessage, "taro", response.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        String compact = response.result.getString(AccountManager.KEY_AUTHTOKEN);
        IdToken token = new IdTokenParser().parse(compact);
        IdTokenValidator validator = new IdTokenValidator();
        // The signature is checked against the public key carried in the token's own subJwk. The
        // next line ties that key to the device key through its thumbprint.
        assertTrue(validator.verifySignature(token, token.payload.subJwk));
        assertEquals(new JsonWebKeyCodec().thumbprintOf(key.get().getPublicKey()), token.payload.sub);
        assertTrue(validator.validatePayload(token.payload, "client-2", "https://self-issued.me", "nonce-9").isEmpty());
        // the amr claim says the fingerprint was used
        assertEquals("[\"urn:recruit:amr:touchid\"]", new JSONObject(new String(
                Base64Utils.decodeUrlString(compact.split("\\.")[1]))).getJSONArray("amr").toString());
    }

    @Test
    public void aRequestWithoutANonceIsAnsweredWithAnError() {
        Application app = RuntimeEnvironment.getApplication();
        SsoTesting.Response response = new SsoTesting.Response();
        Bundle options = new Bundle();
        options.putString("audience", "client-2");
        // Only the audience is given, with no nonce. No key or sensor is set up, because the
        // activity is expected to refuse before it needs either.
        Intent intent = new RsoAuthenticator(app).getAuthToken(new AccountAuthenticatorResponse(response),
                new Account("taro", "jp.co.recruit"), null, options).getParcelable(AccountManager.KEY_INTENT);
        RSOFingerprintActivity activity = Robolectric.buildActivity(RSOFingerprintActivity.class, intent).setup().get();

        // The refusal happens during setup(): the activity is already finishing and the response
        // carries ERROR_CODE_BAD_ARGUMENTS.
        assertTrue(activity.isFinishing());
        assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, response.errorCode);
    }
}
