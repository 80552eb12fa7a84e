package jp.prideno.android.presentation.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import jp.prideno.android.R;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.UserRepositoryImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the profile screen loads the nickname from the server and saves the edited one there. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theEditedNicknameIsSaved() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        await(() -> false);
        ((EditText) profile.findViewById(R.id.name_edit_text)).setText("Jiro");
        profile.findViewById(R.id.save_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(profile.getString(R.string.settings_user_profile__complete_saving), ShadowToast.getTextOfLatestToast().toString());
        assertEquals("Jiro", new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session)
                .getUser2(true).getNickname());
    }
}
