package jp.prideno.android.presentation.activity.studytarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 9: the chosen weekly study target is saved on the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class StudyTargetSettingActivityTest {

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
    public void theChosenTargetIsSaved() throws Exception {
        StudyTargetSettingActivity setting = Robolectric.buildActivity(StudyTargetSettingActivity.class,
                StudyTargetSettingActivity.createIntent(RuntimeEnvironment.getApplication(), 900)).setup().get();
        RecyclerView times = setting.findViewById(R.id.recycler_view);
        await(() -> times.findViewHolderForAdapterPosition(1) != null);

        times.findViewHolderForAdapterPosition(1).itemView.performClick(); // 30 minutes
        setting.findViewById(R.id.set_button).performClick();
        await(setting::isFinishing);

        assertTrue(setting.isFinishing());
        assertEquals(1800, new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session)
                .getUser2(true).getStudyTargetTimeSec(), 0.001);
    }
}
