package jp.prideno.android.presentation.activity;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.valueobject.LoginContext;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
import stubs.login.LoginPages;

/**
 * Jobs 8 and 9: the member web login and registration. Robolectric's WebView loads no page, so the
 * test sends the page's form to the sign-in stand-in as the browser would, and hands its redirect
 * (the callback URL with the tokens) to the view's WebViewClient, as a WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class RidWebLoginTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        LoginPages.on(server.server().http());
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy(); // its presenter leaves the app's event bus
    }

    /** Posts a form; the redirect's address, or null when the page answers with itself again. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c.getHeaderField("Location");
    }

    /** Sends the form of the page in the activity's web view; returns the activity it then starts. */
    private static Intent send(Activity activity, String form) throws Exception {
        WebView web = activity.findViewById(R.id.rid_oidc_flow_web_view);
        String callback = post(shadowOf(web).getLastLoadedUrl(), form);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registrationStoresTheNewMembersTokensAndCompletes() throws Exception {
        screen = Robolectric.buildActivity(RikponActivity.class,
                RikponActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), LoginContext.New)).setup();
        Activity rikpon = screen.get();

        Intent next = send(rikpon, "id=taro&password=pw1");
        assertEquals(CompleteRegisterMemberActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(new TokenPreferences(rikpon).getAuthorization());
    }

    @Test
    public void aLinkNoAppCanOpenLeavesTheLoginOpen() {
        screen = Robolectric.buildActivity(RidLoginActivity.class,
                RidLoginActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), LoginContext.New)).setup();
        Activity login = screen.get();
        WebView web = login.findViewById(R.id.rid_oidc_flow_web_view);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser on the device

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example.org/terms");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordStoresTheMembersTokensAndRefusesTheMemberOnceWithdrawn() throws Exception {
        String registered = post(server.server().address() + LoginPages.PATH + "new", "id=hanako&password=pw2");
        screen = Robolectric.buildActivity(RidLoginActivity.class,
                RidLoginActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), LoginContext.New)).setup();
        Activity login = screen.get();
        WebView web = login.findViewById(R.id.rid_oidc_flow_web_view);
        assertNull(post(shadowOf(web).getLastLoadedUrl(), "id=hanako&password=wrong"));

        Intent next = send(login, "id=hanako&password=pw2");
        assertEquals(CheckUserStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse(registered).getQueryParameter("authorization"), new TokenPreferences(login).getAuthorization());

        // the member withdraws (the app's leave call): the ID is unknown from then on
        new AccountApiFactory().createAccountApi(new TokenPreferences(login).getAuthorization()).postLeave("").blockingAwait();
        assertNull(post(shadowOf(web).getLastLoadedUrl(), "id=hanako&password=pw2"));
    }
}
