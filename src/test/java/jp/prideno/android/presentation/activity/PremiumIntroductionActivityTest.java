package jp.prideno.android.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 11: a user who is not premium is sent to the web purchase page; a premium one is told so. */
@RunWith(RobolectricTestRunner.class)
public class PremiumIntroductionActivityTest {

    private ReplacementServer server;
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        session.startSession();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static PremiumIntroductionActivity register() throws InterruptedException {
        PremiumIntroductionActivity premium = Robolectric.buildActivity(PremiumIntroductionActivity.class).setup().get();
        premium.findViewById(R.id.register_premium_button).performClick();
        for (int i = 0; i < 300 && shadowOf(premium).peekNextStartedActivity() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return premium;
    }

    @Test
    public void aFreeUserGoesToTheWebPurchasePage() throws Exception {
        Intent sent = shadowOf(register()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.getData().toString().startsWith("https://account-api.learning.example/account-api/v1/oidc/web/login?"));
    }

    @Test
    public void aPremiumUserIsRefused() throws Exception {
        session.login("org-user", "org-pass-1"); // an organization's user is premium

        PremiumIntroductionActivity premium = register();

        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals(premium.getString(R.string.error_already_premium),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
