package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;
import stubs.server.ReplacementServer;

/** The conversation check shows the lesson's conversation, and Next posts its time and goes on to the study time. */
@RunWith(RobolectricTestRunner.class)
public class ConversationCheckScreensTest {

    private ReplacementServer server;
    private ConversationCheckService service;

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
        // the commentary opening before this screen downloads lesson 1 and makes it the current lesson
        Method contents = AppComponent.class.getDeclaredMethod("lessonContentsSource");
        contents.setAccessible(true);
        ((LessonContentsSource) contents.invoke(component)).loadContentsWith(1, null);
        // Android binds the media browser to the service it creates
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(ConversationCheckService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConversationCheckService.class), service.onBind(bind));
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
    public void theConversationShowsAndNextPostsTheTime() throws Exception {
        ConversationCheckActivity activity = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.recycler_view);
        await(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() > 0); // connected to the service
        assertEquals(2, phrases.getAdapter().getItemCount()); // the lesson's two phrases

        activity.findViewById(R.id.next_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.denied_registration_button).performClick(); // a guest registers later
        }
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DailyLessonResultStudyTargetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
