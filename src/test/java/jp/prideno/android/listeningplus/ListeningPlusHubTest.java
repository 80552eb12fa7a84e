package jp.prideno.android.listeningplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusIntroActivity;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

/** The Listening Plus hub for a guest: the intro the first time, no menus but the premium notice, which leads to premium. */
@RunWith(RobolectricTestRunner.class)
public class ListeningPlusHubTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).startSession();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void aGuestSeesTheIntroThenThePremiumNotice() throws Exception {
        ListeningPlusActivity hub = Robolectric.buildActivity(ListeningPlusActivity.class).setup().get();
        View notice = hub.findViewById(R.id.premium_attention_container);
        for (int i = 0; i < 300 && notice.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ListeningPlusIntroActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, notice.getVisibility());

        notice.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PremiumIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }
}
