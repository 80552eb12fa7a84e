package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;
import jp.prideno.android.presentation.activity.dailylesson.quiz.ResultActivity;

/**
 * Lesson 1's quiz through its screens: listening, the item quiz and the word quiz, to the score the server gives the posted
 * answers; and the playback settings of its opening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private ActivityController<QuizActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock, or the answer timers run out at once
        // the guest chose course 1 before its lessons (the quiz loads only with the course's teacher, who comments the
        // answers) and opened lesson 1
        ReplacementServerRule.guestInLesson(1, 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SharedInstanceHolder.getInstance().removeAllStickyEvents();
    }

    @Test
    public void rightAnswersToTheItemAndWordQuizAreScoredFull() throws Exception {
        controller = Robolectric.buildActivity(QuizActivity.class, QuizActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        activity = controller.get();
        for (String text : QUIZ) {
            ShownText.tap(activity, text);
        }
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no result screen", result);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        QuizScore score = result.getParcelableExtra("QUIZ_SCORE");
        assertEquals(2, score.getNumOfQuestions()); // the item quiz and the word quiz, as posted
        assertEquals(2, score.getNumOfCorrects());
        assertEquals(100, score.getScore());
    }

    @Test
    public void slowChosenInThePlaybackSettingsIsTheListeningsSpeed() throws Exception {
        controller = Robolectric.buildActivity(QuizActivity.class, QuizActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        activity = controller.get();
        awaitTicking(() -> activity.findViewById(R.id.change_user_setting_text_view) != null);
        activity.findViewById(R.id.change_user_setting_text_view).performClick();
        awaitTicking(() -> ShadowDialog.getLatestDialog() != null);
        // the quiz asks for the speed alone
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_container).isShown());
        ShownText.tap(activity, activity.getString(R.string.speed__slow_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        ShownText.tap(activity, "Start");
        String slow = activity.getString(R.string.speed__slow_title);
        awaitTicking(() -> activity.findViewById(R.id.speed_txt) != null && slow.contentEquals(((TextView) activity.findViewById(R.id.speed_txt)).getText()));
        assertEquals(slow, ((TextView) activity.findViewById(R.id.speed_txt)).getText().toString());
    }

    // opening, listening (then its dialog), the item quiz's sub-opening and answer, the word quiz's sub-opening and answer
    private static final String[] QUIZ = {"Start", "Start quiz", "Start", "こんにちは、ケンです。", "Next", "Start", "Known", "こんにちは", "Next"};
}
