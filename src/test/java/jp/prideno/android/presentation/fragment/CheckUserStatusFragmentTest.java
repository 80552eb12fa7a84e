package jp.prideno.android.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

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
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

/** Job 5: the account's state on the server decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserStatusFragmentTest {

    public static class Host extends FragmentActivity implements CheckUserStatusFragment.UserStatusTransition {
        String next;

        public void onTerms(CheckUserStatusFragment f) { next = "check profile"; }
        public void onProfile(CheckUserStatusFragment f) { next = "start"; }
        public void onSignUp(CheckUserStatusFragment f) { next = "home"; }
        public void onSupport(CheckUserStatusFragment f) { next = "republish password"; }
        public void onLogin(CheckUserStatusFragment f) { next = "course list"; }
        public void onPlan(CheckUserStatusFragment f, boolean user, boolean member, boolean premium) {
            next = "new profile " + user + " " + member + " " + premium;
        }
        public void onHome(CheckUserStatusFragment f) { next = "level check"; }
    }

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String route() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckUserStatusFragment.newInstance(true)).commitNow();
        for (int i = 0; i < 500 && host.next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host.next;
    }

    @Test
    public void noAccountGoesToStartAndANewGuestToItsProfile() throws Exception {
        assertEquals("start", route());

        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).startSession();
        assertEquals("new profile true false false", route());
    }

    @Test
    public void aMemberWhoChecksTheProfileWithoutTheMailMagazineGoesOnHome() throws Exception {
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).login("ticket-user", "ticket-pass-1");
        assertEquals("check profile", route());

        CheckProfileForLoggedInUserFragmentTest.Host profile = Robolectric.buildActivity(CheckProfileForLoggedInUserFragmentTest.Host.class).setup().get();
        profile.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckProfileForLoggedInUserFragment.newInstance()).commitNow();
        await(() -> profile.findViewById(R.id.progressbar_container).getVisibility() != View.VISIBLE);
        profile.findViewById(R.id.next_button).performClick(); // saved as loaded: no mail magazine
        await(() -> profile.next);
        assertEquals("home", route());
    }
}
