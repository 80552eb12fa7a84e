package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;

/** The playback settings dialog of a training's opening: the speed chosen there is the speed the listening plays at. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSettingsScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private ActivityController<QuizActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        String token = ReplacementServerRule.guestToken();
        new ApiServiceFactory().createAuthenticatedApi(token).updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        ReplacementServerRule.loadLesson(1); // as the lesson screen before the quiz does
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SharedInstanceHolder.getInstance().removeAllStickyEvents();
    }

    @Test
    public void slowChosenOnTheQuizOpeningIsTheListeningsSpeed() throws Exception {
        controller = Robolectric.buildActivity(QuizActivity.class, QuizActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        activity = controller.get();
        awaitTicking(() -> activity.findViewById(R.id.change_user_setting_text_view) != null);
        activity.findViewById(R.id.change_user_setting_text_view).performClick();
        awaitTicking(() -> ShadowDialog.getLatestDialog() != null);
        // the quiz asks for the speed alone
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_container).isShown());
        tap(activity.getString(R.string.speed__slow_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        tap("Start");
        awaitTicking(() -> activity.findViewById(R.id.speed_txt) != null && activity.findViewById(R.id.speed_txt).isShown());
        assertEquals(activity.getString(R.string.speed__slow_title), ((TextView) activity.findViewById(R.id.speed_txt)).getText().toString());
    }

    private void tap(String text) throws Exception {
        ShownText.tap(activity, text);
    }
}
