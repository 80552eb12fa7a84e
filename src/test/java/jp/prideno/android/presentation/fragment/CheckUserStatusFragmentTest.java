/*
 * Drives CheckUserStatusFragment inside a small host activity and turns whichever transition
 * callback it fires into a text label the tests compare. route() builds a fresh host, attaches the
 * fragment, waits for the first callback and returns its label. Between calls the tests change the
 * account state the server rule holds: no session, a guest session, or a logged-in member. In the
 * member test the profile is saved through CheckProfileForLoggedInUserFragment between two routes,
 * so the same account first routes to the profile check and afterwards to home.
 */
package jp.prideno.android.presentation.fragment;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;

/** Job 5: the account's state on the server decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserStatusFragmentTest {

    public static class Host extends FragmentActivity implements CheckUserStatusFragment.UserStatusTransition {
        /**
         * Stays null until the fragment calls back, and route() waits for it to turn non-null;
         * every callback overwrites it, so only the latest transition is kept.
         */
        String next;

        public void onProfileCheckRequired(CheckUserStatusFragment f) { next = "check profile"; }
        public void onNotSignedIn(CheckUserStatusFragment f) { next = "start"; }
        public void onReadyForHome(CheckUserStatusFragment f) { next = "home"; }
        public void onRepublishPasswordRequested(CheckUserStatusFragment f) { next = "republish password"; }
        public void onCourseSelectionRequired(CheckUserStatusFragment f) { next = "course list"; }
        /**
         * The three flags are joined in the order user, member, premium; a new guest therefore
         * reads "new profile true false false".
         */
        public void onUserNameRequired(CheckUserStatusFragment f, boolean user, boolean member, boolean premium) {
            next = "new profile " + user + " " + member + " " + premium;
        }
        public void onLevelCheckRequired(CheckUserStatusFragment f) { next = "level check"; }
    }

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    private static String route() throws InterruptedException {
        // A new host per call, so a label left over from an earlier route cannot satisfy the wait.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so its status check has started before
        // the wait begins.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckUserStatusFragment.newInstance(true)).commitNow();
        await(() -> host.next != null);
        return host.next;
    }

    @Test
    public void noAccountGoesToStartAndANewGuestToItsProfile() throws Exception {
        // With no session stored yet, the fragment sends the user to the start screen.
        assertEquals("start", route());

        // Once a guest session exists, the same fragment routes to the new-profile screen with
        // only the user flag set.
        guestSession();
        assertEquals("new profile true false false", route());
    }

    @Test
    public void aMemberWhoChecksTheProfileWithoutTheMailMagazineGoesOnHome() throws Exception {
        // Logs the member in directly through AuthSessionImpl, so the fragment reads this
        // account's stored tokens.
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).login("ticket-user", "ticket-pass-1");
        assertEquals("check profile", route());

        CheckProfileForLoggedInUserFragmentTest.Host profile = Robolectric.buildActivity(CheckProfileForLoggedInUserFragmentTest.Host.class).setup().get();
        profile.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckProfileForLoggedInUserFragment.newInstance()).commitNow();
        // The next button must not be tapped before the loaded profile is on screen, which is when
        // the progress container leaves VISIBLE.
        await(() -> profile.findViewById(R.id.progressbar_container).getVisibility() != View.VISIBLE);
        profile.findViewById(R.id.next_button).performClick(); // saved as loaded: no mail magazine
        // The save has to finish before routing again; otherwise the server still sees an
        // unchecked profile and the route stays "check profile".
        await(() -> profile.next);
        assertEquals("home", route());
    }
}
