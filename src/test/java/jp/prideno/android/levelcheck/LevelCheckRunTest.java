package jp.prideno.android.levelcheck;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import jp.prideno.android.R;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.presentation.activity.levelcheck.LevelCheckActivity;
import jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragment;
import jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment;
import stubs.server.ReplacementServer;

/** The level check screen as the app runs it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LevelCheckRunTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static void run(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void theOpeningScreenViewReachesTheLogReceiver() throws InterruptedException {
        Robolectric.buildActivity(LevelCheckActivity.class).setup();
        run(2);
        String screen = OpeningFragment.class.getCanonicalName();
        for (int i = 0; i < 150 && server.logs().stream().noneMatch(b -> b.contains(screen)); i++) {
            Thread.sleep(100); // screen views go out in batches after a wait
        }
        assertTrue(server.logs().toString(), server.logs().stream().anyMatch(b -> b.contains(screen)));
    }

    /**
     * Robolectric's AssetManager.list("level_check") gives the files below it ("1/q1.json"), not
     * the level folders Android gives, so the quizzes themselves do not load here.
     */
    @Test
    public void theOpeningAndCountDownLeadToTheLevelCheck() throws InterruptedException {
        LevelCheckActivity activity = Robolectric.buildActivity(LevelCheckActivity.class).setup().get();
        run(20);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof LevelCheckFragment);
    }
}
