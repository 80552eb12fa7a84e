/*
 * Checks the lesson's result screen and its outro against the server rule, with a guest token and
 * lesson 2 loaded before each test. Each test builds ResultActivity from its createIntent and
 * waits until the total-limit text equals the format string filled with 400. One test first points
 * the total-score path at a handler that answers 500, then removes it and retries from the error
 * dialog. The outro is built from its own createIntent, and the result screen's started intent is
 * checked only by class name.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.guestToken;
import static jp.prideno.android.ReplacementServerRule.loadLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.dailylesson.result.OutroActivity;
import jp.prideno.android.presentation.activity.dailylesson.result.ResultActivity;

/** The lesson's total score as the server sums it, then the outro, whose next lesson keeps the ticket rule. */
@RunWith(RobolectricTestRunner.class)
public class TotalScoreScreensTest {

    /**
     * JUnit makes a new instance of this class, and so a new rule, for every test.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        guestToken();
        // the lesson's trainings before these screens made lesson 2 the current lesson
        loadLesson(2);
    }

    @Test
    public void theTotalScoreLeadsToTheOutroWhoseLockedNextLessonIsRefused() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Filled from the app's own format resource, so the expected text follows the resource's
        // wording and only the 400 is fixed here.
        String limitText = String.format(result.getString(R.string.dailylesson_result__total_limit_score_format), 400);
        awaitTicking(() -> result.findViewById(R.id.total_limit_score_text_view) != null
                && limitText.equals(((TextView) result.findViewById(R.id.total_limit_score_text_view)).getText().toString()));
        TextView limit = result.findViewById(R.id.total_limit_score_text_view);
        assertEquals(limitText, limit.getText().toString()); // four trainings of 100 points on the server
        // Next only starts the outro here; the assertion checks just the class of the started
        // intent.
        result.findViewById(R.id.next_button).performClick();
        awaitTicking(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(OutroActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Built from OutroActivity.createIntent, not from the intent the result screen started.
        OutroActivity outro = Robolectric.buildActivity(OutroActivity.class, OutroActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        awaitTicking(() -> outro.findViewById(R.id.body_text_view) != null
                && "Well done at the cafe.".equals(((TextView) outro.findViewById(R.id.body_text_view)).getText().toString()));
        TextView body = outro.findViewById(R.id.body_text_view);
        assertEquals("Well done at the cafe.", body.getText().toString()); // the lesson's outro on the server
        outro.findViewById(R.id.next_lesson_button).performClick(); // lesson 3 of the course is locked, and a guest has no ticket
        // The refusal shows as a dialog fragment found by its tag, not as a started activity.
        awaitTicking(() -> outro.getSupportFragmentManager().findFragmentByTag("noFreeLessonDialog") != null);
        assertNotNull(outro.getSupportFragmentManager().findFragmentByTag("noFreeLessonDialog"));
    }

    @Test
    public void retryAfterANetworkErrorLoadsTheScoreAgain() throws Exception {
        String path = "/api/v1/lessons/2/total_score";
        // A handler on the exact path, which beats broader contexts under the HTTP server's
        // longest-prefix match, answers 500 with no body (length -1). The first score load
        // therefore fails and shows the error dialog.
        server.server().http().createContext(path, exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        awaitTicking(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Removed before the click, so the retried request reaches the server's normal handler.
        server.server().http().removeContext(path); // the network is back
        // The positive button is the one that loads the score again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String limitText = String.format(result.getString(R.string.dailylesson_result__total_limit_score_format), 400);
        awaitTicking(() -> limitText.equals(((TextView) result.findViewById(R.id.total_limit_score_text_view)).getText().toString()));
        assertEquals(limitText, ((TextView) result.findViewById(R.id.total_limit_score_text_view)).getText().toString());
        // Nothing was started, so the retry reloaded the score in place.
        assertNull(shadowOf(result).getNextStartedActivity()); // still on the score screen
    }

    @Test
    public void leavingDuringTheEntranceShowsTheWholeScoreOnReturn() throws Exception {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        ResultActivity result = controller.get();
        String limitText = String.format(result.getString(R.string.dailylesson_result__total_limit_score_format), 400);
        awaitTicking(() -> result.findViewById(R.id.total_limit_score_text_view) != null
                && limitText.equals(((TextView) result.findViewById(R.id.total_limit_score_text_view)).getText().toString()));
        // Pause, stop, restart, start and resume stand for leaving the screen and coming back. The
        // assertion has no wait, so the container must already be visible right after resume.
        controller.pause().stop().restart().start().resume(); // left while the scores still pop in

        assertEquals(View.VISIBLE, result.findViewById(R.id.quickresponse_score_container).getVisibility()); // the fourth training's score
    }
}
