package jp.prideno.android.presentation.fragment;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;

import jp.prideno.android.ReplacementServerRule;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    private static String route() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckUserStatusFragment.newInstance(true)).commitNow();
        await(() -> host.next != null);
        return host.next;
    }

    @Test
    public void noAccountGoesToStartAndANewGuestToItsProfile() throws Exception {
        assertEquals("start", route());

        guestSession();
        assertEquals("new profile true false false", route());
    }
}
