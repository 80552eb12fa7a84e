/*
 * Runs the premium introduction screen against the rule's server with a guest session, clicks
 * register, and checks which of three answers the screen gives. A free user gets a browser intent,
 * a premium user gets a dialog, and a failed user lookup gets a network-error dialog. The shared
 * register helper waits for either a started activity or a dialog, and each test then checks which
 * of the two happened.
 */
package jp.prideno.android.presentation.activity;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 11: a user who is not premium is sent to the web purchase page; a premium one is told so. */
@RunWith(RobolectricTestRunner.class)
public class PremiumIntroductionActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        // Made inside the rule; aPremiumUserIsRefused logs this same session in before building
        // the screen.
        session = guestSession();
    }

    private static PremiumIntroductionActivity register() throws InterruptedException {
        PremiumIntroductionActivity premium = Robolectric.buildActivity(PremiumIntroductionActivity.class).setup().get();
        premium.findViewById(R.id.register_premium_button).performClick();
        // peek leaves the intent on the queue for the caller's own getNextStartedActivity. The
        // wait ends on either outcome, so the refusal tests need no intent to arrive.
        await(() -> shadowOf(premium).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return premium;
    }

    @Test
    public void aFreeUserGoesToTheWebPurchasePage() throws Exception {
        Intent sent = shadowOf(register()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Only the prefix is compared; the query after it is built by the screen.
        assertTrue(sent.getData().toString().startsWith("https://account-api.learning.example/account-api/v1/oidc/web/login?"));
    }

    @Test
    public void aPremiumUserIsRefused() throws Exception {
        // Logging in before the screen is built makes the screen's user lookup see the
        // organization user.
        session.login("org-user", "org-pass-1"); // an organization's user is premium

        PremiumIntroductionActivity premium = register();

        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals(premium.getString(R.string.error_already_premium),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aServerErrorIsToldAsANetworkError() throws Exception {
        // Answers the user lookup with status 500 and, through the -1 length, no body, so the
        // screen's lookup fails.
        server.server().http().createContext("/api/v1/users/self", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });

        PremiumIntroductionActivity premium = register();

        assertNull(shadowOf(premium).getNextStartedActivity());
        // A 500 reply is shown with the same message as a network failure.
        assertEquals(premium.getString(R.string.dialog_utils__network_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
