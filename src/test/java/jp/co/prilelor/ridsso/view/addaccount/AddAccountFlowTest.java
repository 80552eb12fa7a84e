package jp.co.prilelor.ridsso.view.addaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import jp.co.prilelor.ridsso.account.RsoAuthenticatorService;
import jp.prideno.android.network.ServerAddress;
import sso.SsoTesting;
import sso.ViewIds;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.sso.SsoServer;

/**
 * Adding an SSO account: authenticator -> WebView login at the sign-in service -> self-issued answer -> tokens -> account.
 * As in the fresh process where Android's account system calls the authenticator, the SDK has only the config that the
 * app's start sets. A sandbox of its own (the instrumented class only sets it apart) loads the SDK's default endpoints
 * anew, after the setting points them at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sso.DefaultEndpoints")
public class AddAccountFlowTest {
    private static SsoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SsoServer.start();
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT", "android.permission.GET_ACCOUNTS",
                "android.permission.ACCOUNT_MANAGER"); // the caller's, AccountManager's service
    }

    /** Binds the authenticator service and asks it to add an account, as AccountManager does; the screen's intent. */
    private Intent addAccountIntent(SsoTesting.Response response) throws Exception {
        Bundle options = new Bundle();
        options.putString("selfIssuedIdPRedirectUri", "https://client.example/sso/callback");
        options.putString("baseAuthZRequestUriString",
                server.baseUrl() + "/member/OIDCLogin/?client_id=client-1&response_type=code&scope=openid");
        IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(RsoAuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
                .addAccount(response, "jp.co.recruit", null, null, options);
        Intent intent = response.result.getParcelable(AccountManager.KEY_INTENT);
        response.result = null; // the screen answers on the same response
        return intent;
    }

    @Test
    public void signsInAndAddsTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SsoTesting.Response response = new SsoTesting.Response();
        Intent intent = addAccountIntent(response);

        RSOAddAccountActivity activity = Robolectric.buildActivity(RSOAddAccountActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(ViewIds.web_view);
        ShadowWebView web = shadowOf(webView);
        SsoTesting.await(() -> web.getLastLoadedUrl() != null);

        // the AuthZ request carries PKCE, the device key's thumbprint, nonce and state
        Uri authZ = Uri.parse(web.getLastLoadedUrl());
        assertEquals("S256", authZ.getQueryParameter("code_challenge_method"));
        assertNotNull(authZ.getQueryParameter("thumbprint"));

        // the sign-in service asks the device (self-issued OP); the app answers with a signed id_token
        String askDevice = SsoTesting.signIn(authZ.toString(), "taro");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, askDevice));
        String answer = web.getLastLoadedUrl();
        assertTrue(answer, answer.contains("id_token="));

        // the service checks the answer and redirects with the code; the app exchanges it and validates the ID token
        String redirect = SsoTesting.fetch(answer, null)[1];
        assertTrue(redirect, redirect.startsWith("https://client.example/sso/callback?code="));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        SsoTesting.await(() -> response.result != null || response.errorMessage != null);

        assertEquals(response.errorMessage, "taro", response.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        Account account = new Account("taro", "jp.co.recruit");
        assertEquals(1, AccountManager.get(app).getAccountsByType("jp.co.recruit").length);
        assertNotNull(AccountManager.get(app).getUserData(account, "loginHint"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRequestWithoutTheSignInAddressIsAnsweredWithAnError() throws Exception {
        SsoTesting.Response response = new SsoTesting.Response();
        Intent intent = addAccountIntent(response);
        intent.removeExtra("baseAuthZRequestUriString");
        assertTrue(Robolectric.buildActivity(RSOAddAccountActivity.class, intent).setup().get().isFinishing());
        assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, response.errorCode);
    }

    @Test
    public void refusesAForeignLaunchAndAForgedState() throws Exception {
        // not started by the authenticator: the one-time token does not match
        SsoTesting.Response response = new SsoTesting.Response();
        Intent intent = addAccountIntent(response).putExtra("oneTimeToken", "guessed");
        assertTrue(Robolectric.buildActivity(RSOAddAccountActivity.class, intent).setup().get().isFinishing());

        // a redirect whose state is not the one sent
        response = new SsoTesting.Response();
        RSOAddAccountActivity activity =
                Robolectric.buildActivity(RSOAddAccountActivity.class, addAccountIntent(response)).setup().get();
        WebView webView = activity.findViewById(ViewIds.web_view);
        SsoTesting.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://client.example/sso/callback?code=stolen&state=forged");
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, response.errorCode);
        assertEquals(0, AccountManager.get(activity).getAccountsByType("jp.co.recruit").length);
    }
}
