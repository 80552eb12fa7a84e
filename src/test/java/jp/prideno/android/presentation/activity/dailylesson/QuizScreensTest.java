package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.PrideNo;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;
import jp.prideno.android.presentation.activity.dailylesson.quiz.ResultActivity;
import stubs.server.ReplacementServer;

/** Lesson 1's quiz through its screens: listening, the item quiz and the word quiz, to the score the server gives the posted answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizScreensTest {

    private ReplacementServer server;
    private ActivityController<QuizActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowChoreographer.setPaused(true); // frames come with the clock, or the answer timers run out at once
        String token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(GetTokenRequest2.Factory.createRequest(true)).blockingGet().getItem().getAuthorization();
        AppComponent component = ((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent();
        component.getAuthRepository().setAuthorization(token);
        new ApiServiceFactory().createAuthenticatedApi(token).updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        // the guest chose course 1 before its lessons: the quiz loads only with the course's teacher (who comments the answers)
        // the lesson screen before this one downloads lesson 1 and makes it the current lesson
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
    public void rightAnswersToTheItemAndWordQuizAreScoredFull() throws Exception {
        controller = Robolectric.buildActivity(QuizActivity.class, QuizActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        activity = controller.get();
        for (String text : QUIZ) {
            tap(text);
        }
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no result screen", result);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        QuizScore score = result.getParcelableExtra("QUIZ_SCORE");
        assertEquals(2, score.getNumOfQuestions()); // the item quiz and the word quiz, as posted
        assertEquals(2, score.getNumOfCorrects());
        assertEquals(100, score.getScore());
    }

    // opening, listening (then its dialog), the item quiz's sub-opening and answer, the word quiz's sub-opening and answer
    private static final String[] QUIZ = {"Start", "Start quiz", "Start", "こんにちは、ケンです。", "Next", "Start", "Known", "こんにちは", "Next"};

    /** Polls while the app's worker threads run and main-looper time passes (animations advance only with the clock's frames). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** Taps what shows the text (dialogs first) once it shows: the clock moves on meanwhile, as the screens come after animations and delays. */
    private void tap(String text) throws Exception {
        await(() -> ShownText.find(activity, text) != null);
        View view = ShownText.find(activity, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) { // an answer: a row of the list
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }
}
