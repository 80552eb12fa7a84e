package jp.prideno.android.presentation.activity.withdrwal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: premium is cancelled on the web's payment page, signed in by the session; its completion page returns Home. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalPremiumActivityTest {

    private ReplacementServer server;
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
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

    @Test
    public void thePaymentPageOpensSignedInAndItsCompletionReturnsHome() {
        WithdrawalPremiumActivity premium = Robolectric.buildActivity(WithdrawalPremiumActivity.class).setup().get();
        WebView web = premium.findViewById(R.id.web_view);

        assertEquals("https://app.service.example/ecp/accounts/payment-status#authorization=" + session.getToken(),
                shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://app.service.example/mypages/cancel-premium-service-complete");
        assertEquals(HomeActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }
}
