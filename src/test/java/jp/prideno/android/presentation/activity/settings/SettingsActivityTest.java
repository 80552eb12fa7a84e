package jp.prideno.android.presentation.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.infra.api.request.SaveUserRequest;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.fragment.settings.SettingsItem;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings: the menu follows the signed-in user's type. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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

    private static RecyclerView menu() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        Robolectric.buildActivity(jp.prideno.android.presentation.activity.home.HomeActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SettingsItem.organizationMenuItems.length, menu().getAdapter().getItemCount());
    }
}
