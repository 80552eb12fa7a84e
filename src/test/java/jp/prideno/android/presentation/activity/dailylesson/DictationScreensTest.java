package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.pass;
import static jp.prideno.android.ReplacementServerRule.guestInLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.presentation.activity.dailylesson.dictation.DictationActivity;

/** The dictation of lesson 1 through its screens (all keys offered), to the score the server gives the posted letters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictationScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock, or the answer timer runs out at once
        // all the keys take a tap (a restricted keyboard offers the right letter and five others)
        new UserSettingPreferences(RuntimeEnvironment.getApplication()).setKeyboardRestrictionType(KeyboardRestrictionType.NotRestricted);
        guestInLesson(1, 1); // the lesson screen before these downloads lesson 1 and makes it the current lesson
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SharedInstanceHolder.getInstance().removeAllStickyEvents();
    }

    @Test
    public void aWrongLetterBeforeTheRightOnesIsPostedAsAWrongTry() throws Exception {
        open(DictationActivity.createDictationIntent(RuntimeEnvironment.getApplication()));
        tap("Start");
        awaitTicking(() -> find("Q") != null && find("Q").isClickable()); // the keyboard is up once the question is set
        for (int id : new int[] {R.id.pass_button, R.id.hint_button, R.id.change_speed_button}) { // whole in the window, in a user's reach
            View button = activity.findViewById(id);
            assertTrue(button + " is cut off by the window's edge", ShownText.whole(button) && button.getHeight() >= button.getMinimumHeight());
        }
        for (String text : DICTATION) {
            tap(text);
        }
        Intent result = started();
        DictationScore score = result.getParcelableExtra("DICTATION_SCORE");
        assertEquals(1, score.getNumOfQuestions());
        assertEquals(0, score.getNumOfCorrects()); // the server counts a question with a wrong try as missed
    }

    private static final String[] DICTATION = {"Q", "H", "E", "L", "L", "O", "I", "M", "K", "E", "N", "Next"};

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activity = controller.get();
        pass(5, Duration.ofSeconds(1));
    }

    private Intent started() throws Exception {
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no result screen", next);
        return next;
    }

    /** Taps what shows the text (dialogs first), then lets the screen settle. */
    private void tap(String text) throws Exception {
        ShownText.tap(activity, text);
        pass(10, Duration.ofSeconds(1));
    }

    private View find(String text) {
        return ShownText.find(activity, text);
    }
}
