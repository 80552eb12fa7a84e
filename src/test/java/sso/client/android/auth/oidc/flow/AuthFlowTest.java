/*
 * Drives AuthFlow against a local SsoServer that serves both the front and API URIs. The flow
 * opens the authorization URL through its callbacks, the test signs in over HTTP, and the redirect
 * goes back through handles(). Callback results are recorded as strings, so the test can check
 * that a forged state is rejected and that the code arrives with a verifier whose SHA-256 matches
 * the code_challenge.
 */
package sso.client.android.auth.oidc.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sso.RsoConfig;
import sso.SsoConfigHolder;
import sso.SsoTesting;
import stubs.sso.SsoServer;

/** The app's web login: the SSO login page is opened with PKCE and state, and the code comes back with its verifier. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    private SsoServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginReturnsTheCodeWithItsVerifier() throws Exception {
        server = SsoServer.start();
        SsoConfigHolder.setConfig(RsoConfig.builder().setFrontUri(server.baseUrl()).setApiUri(server.baseUrl()).build());
        List<String> opened = new ArrayList<>();
        // Each result is one string of code, verifier, state and redirect joined by spaces, split
        // apart again below.
        List<String> got = new ArrayList<>();
        AuthFlow flow = new AuthFlow(new AuthFlow.Callbacks() {
            @Override public void openUrl(String url) { opened.add(url); }
            @Override public Context applicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void onAuthResponse(String code, String codeVerifier, String state, Uri redirect) {
                got.add(code + " " + codeVerifier + " " + state + " " + redirect);
            }
            @Override public void onError(int code, String message) { got.add("error " + code + " " + message); }
        });
        flow.start();

        // A URL that is not the SSO login page on the configured front URI is not taken by the
        // flow.
        assertFalse(flow.handles("https://account-api.example/account-api/v1/oidc/rkpn/android/login"));
        assertTrue(flow.handles(server.baseUrl() + "/member/OIDCLogin/?client_id=app-1&response_type=code"
                + "&scope=openid&redirect_uri=https%3A%2F%2Fapp.example%2Fcallback"));
        Uri authZ = Uri.parse(opened.get(0));
        assertEquals("S256", authZ.getQueryParameter("code_challenge_method"));

        String redirect = SsoTesting.signIn(authZ.toString(), "taro");
        // A redirect whose state does not match is still taken but reported through onError;
        // removing that entry leaves the real answer at index 0.
        assertTrue(flow.handles("https://app.example/callback?code=x&state=forged"));
        assertTrue(got.remove(0).startsWith("error "));
        assertTrue(flow.handles(redirect));
        String[] answer = got.get(0).split(" ");
        assertEquals(Uri.parse(redirect).getQueryParameter("code"), answer[0]);
        assertEquals(authZ.getQueryParameter("code_challenge"), new auth.oidc.PkceUtils().sha256(answer[1]));
    }
}
