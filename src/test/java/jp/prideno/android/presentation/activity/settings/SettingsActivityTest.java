/*
 * Checks that the number of settings items follows the signed-in user's type: a guest gets the
 * basic set and an organization user gets the organization set. Each test starts from a guest
 * session. The second test upgrades it by logging in, filling in the profile and target course
 * over the authenticated API, and letting Home load before the settings screen is built.
 */
package jp.prideno.android.presentation.activity.settings;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.infra.api.request.SaveUserRequest;
import jp.prideno.android.presentation.fragment.settings.SettingsItem;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: the menu follows the signed-in user's type. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    /**
     * Holds the guest session from setUp. Calling login on it switches it to the organization
     * account, and its token authorizes the direct API calls.
     */
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = guestSession();
    }

    /**
     * Builds a fresh settings screen on each call, so the list reflects the user as stored at that
     * moment. It then waits until an adapter is attached.
     */
    private static RecyclerView menu() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aGuestGetsTheBasicMenu() throws Exception {
        assertEquals(SettingsItem.basicMenuItems.length, menu().getAdapter().getItemCount());
    }

    @Test
    public void anOrganizationUserGetsTheOrganizationMenu() throws Exception {
        session.login("org-user", "org-pass-1");
        // the user named in the profile; Home's load keeps the user's type for the settings
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateUserProfile(new SaveUserRequest("Hana", 1, false)).blockingAwait();
        // blockingAwait on each RxJava Completable holds the test until the call completes or
        // fails, so both updates are in place before Home is built.
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        Robolectric.buildActivity(jp.prideno.android.presentation.activity.home.HomeActivity.class).setup();
        // Nothing visible marks the end of Home's load. The loop therefore sleeps 10 ms and idles
        // the main looper a hundred times, about one second in all, so background results can be
        // delivered.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The menu screen is built after Home, so it reads the type that Home stored.
        assertEquals(SettingsItem.organizationMenuItems.length, menu().getAdapter().getItemCount());
    }
}
