/*
 * Follows a commentary movie from the conversation check and back. The check opens the movie
 * screen, the test runs that screen with the intent it received, then feeds the movie's result
 * back to the check and drives Next to the result screen. The test walks the activity lifecycle by
 * hand, stopping the check while the movie plays and restarting and resuming it afterwards, as
 * Android does. The final elapsed time must therefore include the 30 seconds that pass only while
 * the movie screen runs.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestToken;
import static jp.prideno.android.ReplacementServerRule.loadLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;

/** A commentary point's movie opens from the conversation check, and the time it was watched counts in the check's time. */
@RunWith(RobolectricTestRunner.class)
public class CommentaryMovieTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        guestToken();
        // the lesson screen before this one downloads lesson 1 and makes it the current lesson
        loadLesson(1);
        // Android creates the check's media browser service when the screen binds to it
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates no service on bind, so a bindService call with an intent matching
        // this one is answered with the binder from onBind of a service the test builds itself.
        Intent bind = new Intent("android.media.browse.MediaBrowserService").setComponent(new ComponentName(app, ConversationCheckService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(ConversationCheckService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void theWatchedTimeOfACommentaryMovieCountsInTheCheck() throws Exception {
        ActivityController<ConversationCheckActivity> check = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup();
        ConversationCheckActivity activity = check.get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        await(() -> activity.findViewById(R.id.movie_text_view) != null);
        activity.findViewById(R.id.movie_text_view).performClick();

        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals("commentary-1-point-1", movie.getStringExtra("MovieReferenceId")); // lesson 1's commentary point
        // The check is paused and stopped before the movie screen starts, the same order Android
        // uses when another full screen comes on top.
        check.pause().stop();
        MovieActivity player = Robolectric.buildActivity(MovieActivity.class, movie).setup().get();
        // These 30 s of clock time pass while the check is stopped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        player.findViewById(R.id.movie_close_button).performClick();
        // The result is delivered between restart and resume, since Android hands a result back
        // before onResume.
        check.restart();
        shadowOf(activity).receiveResult(movie, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        check.resume();

        activity.findViewById(R.id.next_button).performClick();
        // A guest may be offered registration first, so the wait ends on either a dialog or a
        // started screen.
        await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
        Dialog login = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is answered, because getLatestDialog can return one
        // already dismissed.
        if (login != null && login.isShowing()) {
            login.findViewById(R.id.denied_registration_button).performClick(); // registers later
        }
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyLessonResultStudyTargetActivity.class.getName(), result.getComponent().getClassName());
        // At least 30000 ms, the movie's watched time; the check's own running time before and
        // after the movie can add to it.
        assertTrue(result.getLongExtra("ELAPSED_TIME_MILLIS", 0) >= 30000L); // the check itself was stopped meanwhile
    }
}
