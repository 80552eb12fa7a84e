/*
 * Loads the sign-up page of OrganizationFragment and checks the address it opened. It then hands
 * the web view client a callback URL carrying userTokenId, refreshToken and authorization
 * parameters, as the page would on completion. The test waits until the host's finish callback
 * fires, then checks that the authorization value from the URL can be read back through
 * TokenPreferences.
 */
package jp.prideno.android.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;

/** Job 11: an organization account page; the tokens on its callback are stored, then the host moves on. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationFragmentTest {

    public static class Host extends AppCompatActivity implements OrganizationFragment.OrganizationHost {
        /**
         * Set only by onOrganizationFinish, and polled by the test.
         */
        boolean finished;

        public void onOrganizationBack(OrganizationFragment fragment) {
        }

        public void onOrganizationFinish() {
            finished = true;
        }
    }

    @Test
    public void signUpPageHandsItsTokensBackToTheApp() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrganizationFragment.newSignUpFragment()).commitNow();
        WebView webView = host.findViewById(R.id.web_view);
        assertEquals("https://organization.prideno.jp/organization/web/sign_up", shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView loads no real pages, so the callback navigation is delivered by
        // calling the client directly.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://organization.prideno.jp/organization/web/callback?userTokenId=u1&refreshToken=r1&authorization=a1");
        // Up to 200 rounds of 10 ms. Idling the main looper runs the work posted after the
        // callback URL is handled, until the host is told to finish.
        for (int i = 0; i < 200 && !host.finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(host.finished);
        // A fresh TokenPreferences instance, not any object the fragment holds, must return the
        // authorization from the callback URL (a1).
        assertEquals("a1", new TokenPreferences(host).getAuthorization());
    }
}
