package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;
import stubs.server.ReplacementServer;

/** Quick response: the download check passes for the current lesson and the opening offers its start. */
@RunWith(RobolectricTestRunner.class)
public class QuickResponseActivityTest {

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
        new ApiServiceFactory().createAuthenticatedApi(token).updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        // the lesson screen before this one downloads lesson 1 and makes it the current lesson
        Method contents = AppComponent.class.getDeclaredMethod("lessonContentsSource");
        contents.setAccessible(true);
        ((LessonContentsSource) contents.invoke(component)).loadContentsWith(1, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void theDownloadCheckLeadsToTheOpening() throws Exception {
        QuickResponseActivity activity = Robolectric.buildActivity(QuickResponseActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.start_button) != null
                && activity.findViewById(R.id.progressbar_container).getVisibility() == View.GONE);
        TextView questions = activity.findViewById(R.id.num_of_questions_text_view);
        assertNotNull(questions);
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_container).getVisibility());
        assertFalse(questions.getText().toString().isEmpty());
        assertTrue(activity.findViewById(R.id.start_button).isEnabled());
    }
}
