/*
 * Starts a session against the replacement server and creates EgsFirebaseMessagingService the way
 * Robolectric starts services. The test passes the service a new token, then polls the server
 * until it has recorded a token under the session's authorization value.
 */
package jp.prideno.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.ReplacementServerRule;

/** The messaging service as Android starts it registers a new token for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        PrideNo app = (PrideNo) RuntimeEnvironment.getApplication();
        // The session is started on the app component's own auth repository, so the authorization
        // read next is the one the service will send.
        new jp.prideno.android.repository.AuthSessionImpl(app.getAppComponent().getAuthRepository(),
                new jp.prideno.android.o.account.PublicAccountApiFactory(), new jp.prideno.android.organization.api.OrganizationApiFactory()).startSession();
        String authorization = app.getAppComponent().getAuthRepository().getAuthorization();

        // create runs the service's onCreate, as Android would before any callback.
        EgsFirebaseMessagingService service = Robolectric.buildService(EgsFirebaseMessagingService.class).create().get();
        service.onNewToken("device-token-1");
        // The loop polls at most 50 times, 100 ms apart, so about 5 s in all. It idles the main
        // looper each round and stops as soon as the server holds a record.
        for (int i = 0; i < 50 && server.server().pushToken(authorization) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If no request arrived, item is null and the next line throws NullPointerException rather
        // than failing the assertion.
        JsonObject item = server.server().pushToken(authorization);
        assertEquals("device-token-1", item.get("pushToken").getAsString());
    }
}
