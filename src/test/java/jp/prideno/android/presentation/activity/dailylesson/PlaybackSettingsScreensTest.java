package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;
import stubs.server.ReplacementServer;

/** The playback settings dialog of a training's opening: the speed chosen there is the speed the listening plays at. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSettingsScreensTest {

    private ReplacementServer server;
    private ActivityController<QuizActivity> controller;
    private Activity activity;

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
        // the lesson screen before the quiz downloads lesson 1 and makes it the current lesson
        Method contents = AppComponent.class.getDeclaredMethod("lessonContentsSource");
        contents.setAccessible(true);
        ((LessonContentsSource) contents.invoke(component)).loadContentsWith(1, null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SharedInstanceHolder.getInstance().removeAllStickyEvents();
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void slowChosenOnTheQuizOpeningIsTheListeningsSpeed() throws Exception {
        controller = Robolectric.buildActivity(QuizActivity.class, QuizActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        activity = controller.get();
        await(() -> activity.findViewById(R.id.change_user_setting_text_view) != null);
        activity.findViewById(R.id.change_user_setting_text_view).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // the quiz asks for the speed alone
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_container).isShown());
        tap(activity.getString(R.string.speed__slow_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        tap("Start");
        await(() -> activity.findViewById(R.id.speed_txt) != null && activity.findViewById(R.id.speed_txt).isShown());
        assertEquals(activity.getString(R.string.speed__slow_title), ((TextView) activity.findViewById(R.id.speed_txt)).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** Taps what shows the text (dialogs first). */
    private void tap(String text) throws Exception {
        await(() -> ShownText.find(activity, text) != null);
        View view = ShownText.find(activity, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
