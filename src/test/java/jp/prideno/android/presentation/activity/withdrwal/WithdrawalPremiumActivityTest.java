/*
 * Checks that the premium cancellation screen loads the payment status page in its WebView with
 * the session's token appended to the address fragment, and that reaching the completion page
 * starts Home. Robolectric's WebView records the loaded address without fetching it. The test
 * therefore drives navigation by calling the screen's WebViewClient directly.
 */
package jp.prideno.android.presentation.activity.withdrwal;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: premium is cancelled on the web's payment page, signed in by the session; its completion page returns Home. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalPremiumActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = guestSession();
    }

    @Test
    public void thePaymentPageOpensSignedInAndItsCompletionReturnsHome() {
        WithdrawalPremiumActivity premium = Robolectric.buildActivity(WithdrawalPremiumActivity.class).setup().get();
        WebView web = premium.findViewById(R.id.web_view);

        // The token follows the authorization key in the fragment, so the expected address is
        // built from this session's own token.
        assertEquals("https://app.service.example/ecp/accounts/payment-status#authorization=" + session.getToken(),
                shadowOf(web).getLastLoadedUrl());

        // Calls the client as the WebView would before navigating; the completion page's address
        // is what makes the screen start Home.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://app.service.example/mypages/cancel-premium-service-complete");
        assertEquals(HomeActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }
}
