package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.presentation.activity.dailylesson.result.OutroActivity;
import jp.prideno.android.presentation.activity.dailylesson.result.ResultActivity;
import stubs.server.ReplacementServer;

/** The lesson's total score as the server sums it, then the outro, whose next lesson keeps the ticket rule. */
@RunWith(RobolectricTestRunner.class)
public class TotalScoreScreensTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(GetTokenRequest2.Factory.createRequest(true)).blockingGet().getItem().getAuthorization();
        AppComponent component = ((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent();
        component.getAuthRepository().setAuthorization(token);
        // the lesson's trainings before these screens made lesson 2 the current lesson
        Method contents = AppComponent.class.getDeclaredMethod("lessonContentsSource");
        contents.setAccessible(true);
        ((LessonContentsSource) contents.invoke(component)).loadContentsWith(2, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void theTotalScoreLeadsToTheOutroWhoseLockedNextLessonIsRefused() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        String limitText = String.format(result.getString(R.string.dailylesson_result__total_limit_score_format), 400);
        await(() -> result.findViewById(R.id.total_limit_score_text_view) != null
                && limitText.equals(((TextView) result.findViewById(R.id.total_limit_score_text_view)).getText().toString()));
        TextView limit = result.findViewById(R.id.total_limit_score_text_view);
        assertEquals(limitText, limit.getText().toString()); // four trainings of 100 points on the server
        result.findViewById(R.id.next_button).performClick();
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(OutroActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        OutroActivity outro = Robolectric.buildActivity(OutroActivity.class, OutroActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> outro.findViewById(R.id.body_text_view) != null
                && "Well done with greetings.".equals(((TextView) outro.findViewById(R.id.body_text_view)).getText().toString()));
        TextView body = outro.findViewById(R.id.body_text_view);
        assertEquals("Well done at the cafe.", body.getText().toString()); // the lesson's outro on the server
        outro.findViewById(R.id.next_lesson_button).performClick(); // lesson 3 of the course is locked, and a guest has no ticket
        await(() -> outro.getSupportFragmentManager().findFragmentByTag("noFreeLessonDialog") != null);
        assertNotNull(outro.getSupportFragmentManager().findFragmentByTag("noFreeLessonDialog"));
    }
}
