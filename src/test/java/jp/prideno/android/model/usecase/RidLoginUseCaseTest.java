/*
 * Connects the login use case to the web view's completion listener, using an in-memory token
 * store and a private EventBus so the stored tokens and sticky events can be read directly. The
 * test hands the callback URL to the view's WebViewClient itself. The listener then passes success
 * tokens to activateTicket, or records the failure. fetchJwt is called once before any tokens
 * exist and once after, and the sticky events show which outcome each call reached.
 */
package jp.prideno.android.model.usecase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.domain.exception.ApiError;
import jp.prideno.android.presentation.view.RidOIDCFlowWebView;

/** Job 8: the login page's callback carries the tokens, which are stored; an error code is reported. */
@RunWith(RobolectricTestRunner.class)
public class RidLoginUseCaseTest {

    /**
     * Query parameters are appended to this base to form each redirect the client is handed.
     */
    private static final String CALLBACK = "https://account-api.example/account-api/v1/oidc/rkpn/android/callback";

    /** Keeps what is stored, as the app's token store does. */
    static class Store implements AuthStore {
        /**
         * Null until register runs and again after clear. Otherwise it holds the user token id,
         * the refresh token and the authorization, in that order.
         */
        String[] tokens;

        /**
         * Hands out the authorization, at index 2, as the token.
         */
        public String getToken() { return tokens == null ? null : tokens[2]; }
        public void startSession() { }
        public boolean login(String email, String password) { return false; }
        public void register(String userTokenId, String refreshToken, String authorization) {
            tokens = new String[]{userTokenId, refreshToken, authorization};
        }
        public void clear() { tokens = null; }
        public void setListener(Listener listener) { }
        public String refreshToken() { return null; }
    }

    @Test
    public void callbackTokensAreStoredAndErrorCodesReported() throws Exception {
        Store store = new Store();
        EventBus bus = new EventBus();
        RidLoginUseCase useCase = new RidLoginUseCase(store, bus);
        // A one-slot array lets the anonymous listener record the error, because a local it
        // captures must be effectively final.
        ApiError[] failure = new ApiError[1];

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RidOIDCFlowWebView webView = new RidOIDCFlowWebView(activity, null);
        webView.setOnCompleteRkpnListener(new RidOIDCFlowWebView.OnCompleteListener() {
            @Override
            public void onSuccess(String userTokenId, String refreshToken, String authorization) {
                useCase.activateTicket(userTokenId, refreshToken, authorization);
            }

            @Override
            public void onFailure(ApiError error) {
                failure[0] = error;
            }
        });
        // Robolectric's WebView loads no page, so the test calls the client the view set, as a
        // loaded redirect would.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The store is still empty here, so this first fetch ends in a sticky failure event. get()
        // makes the fetch finish before the bus is read.
        useCase.fetchJwt().get();
        assertNotNull(bus.getStickyEvent(RidLoginUseCase.LoginFailedEvent.class));

        client.shouldOverrideUrlLoading(webView, CALLBACK + "?userTokenId=u1&refreshToken=r1&authorization=a1");
        useCase.fetchJwt().get();
        // activateTicket has saved the three query values through register, in parameter order.
        assertArrayEquals(new String[]{"u1", "r1", "a1"}, store.tokens);
        assertNotNull(bus.getStickyEvent(RidLoginUseCase.LoginContextEvent.class));
        // a1 is the authorization value, index 2 of the stored array.
        assertEquals("a1", bus.getStickyEvent(RidLoginUseCase.LoginSuccessEvent.class).token);

        // An errorCode parameter takes the failure path. The expected error is code 400103 with a
        // null second field, so the text code has to arrive as that number.
        client.shouldOverrideUrlLoading(webView, CALLBACK + "?errorCode=400103");
        assertEquals(new ApiError.CodedApiError(400103, null), failure[0]);
    }
}
