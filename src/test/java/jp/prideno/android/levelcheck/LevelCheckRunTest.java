/*
 * Runs LevelCheckActivity as the app does, with the replacement server rule in place. The first
 * test only opens the screen and polls the server's logs until one contains OpeningFragment's
 * canonical name. The second test pauses the Choreographer so that frames, and with them the
 * one-minute timer, follow the Robolectric clock. It then answers three quizzes right, using the
 * bundled quiz asset to find the right choice, answers the fourth as unknown, lets more than a
 * minute pass, and checks the level sent to ResultActivity. The third test rebuilds the activity
 * from saved state during the countdown and checks which fragment is then shown.
 */
package jp.prideno.android.levelcheck;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static jp.prideno.android.ReplacementServerRule.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.infra.disk.asset.LevelCheckQuizAsset;
import jp.prideno.android.presentation.activity.levelcheck.LevelCheckActivity;
import jp.prideno.android.presentation.activity.levelcheck.ResultActivity;
import jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment;
import jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment;

/** The level check screen as the app runs it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LevelCheckRunTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void theOpeningScreenViewReachesTheLogReceiver() throws InterruptedException {
        Robolectric.buildActivity(LevelCheckActivity.class).setup();
        pass(2, Duration.ofMillis(500));
        String screen = OpeningFragment.class.getCanonicalName();
        // The loop polls every 100 ms for up to 150 rounds, about 15 s, and ends early once any
        // log entry contains the screen's name.
        for (int i = 0; i < 150 && server.server().logs().stream().noneMatch(b -> b.contains(screen)); i++) {
            Thread.sleep(100); // screen views go out in batches after a wait
        }
        // The whole log list is the failure message, so a failing run shows what did reach the
        // server.
        assertTrue(server.server().logs().toString(), server.server().logs().stream().anyMatch(b -> b.contains(screen)));
    }

    /**
     * The row view is made fresh from the adapter with no view to reuse, and the row index is
     * passed as both position and id.
     */
    private static void tap(ListView list, int row) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        pass(2, Duration.ofMillis(500));
    }

    /** Known, then the bundled quiz's right answer among the choices. */
    private static void answerRight(ListView list, SparseArray<List<LevelCheckQuiz>> quizzes, int level)
            throws InterruptedException {
        // Row 0 is tapped first to answer that the quiz is known; the choices are then searched.
        tap(list, 0);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            for (LevelCheckQuiz quiz : quizzes.get(level)) {
                // Each shown choice is compared by equals with the right answer of every bundled
                // quiz at the given level, and the first match is tapped.
                if (quiz.getCorrectAnswer().getBody().equals(list.getAdapter().getItem(row))) {
                    tap(list, row);
                    return;
                }
            }
        }
        // Reached only when no shown choice equals any right answer at that level.
        throw new AssertionError("no right answer shown");
    }

    /** Up from level 1 three times, down once for "unknown": when the minute is up, level 3 (its course's) is posted and shown. */
    @Test
    public void rightRightRightAndUnknownEndAtLevelThree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        guestSession();
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the one-minute timer does too
        LevelCheckActivity activity = Robolectric.buildActivity(LevelCheckActivity.class).setup().get();
        pass(20, Duration.ofMillis(500));
        SparseArray<List<LevelCheckQuiz>> quizzes = new LevelCheckQuizAsset(app).loadQuizzesByLevel();
        // The bundled asset has quizzes for seven levels.
        assertEquals(7, quizzes.size());
        ListView answers = activity.findViewById(R.id.answer_list_view);
        awaitTicking(() -> answers.getAdapter() != null); // the first quiz loads off the main thread

        // The levels are 1, 2 and 3 in turn, since each right answer moves the check up one level.
        answerRight(answers, quizzes, 1);
        answerRight(answers, quizzes, 2);
        answerRight(answers, quizzes, 3);
        // Row 1 is the unknown answer, which takes the check down one level, from 4 to 3.
        tap(answers, 1);
        // 130 steps of 500 ms make 65 s, past the one-minute limit, so the check ends and posts
        // its result.
        pass(130, Duration.ofMillis(500));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The score is read from the LEVEL_CHECK_SCORE parcelable extra of the started intent.
        assertEquals(3, result.<LevelCheckScore>getParcelableExtra("LEVEL_CHECK_SCORE").getLevel());
    }

    /** Turned during the countdown (the activity made anew), the level check goes on; the opening does not come back over it. */
    @Test
    public void aLevelCheckMadeAnewGoesOnWithItsCountdown() throws Exception {
        guestSession();
        ShadowChoreographer.setPaused(true);
        ActivityController<LevelCheckActivity> screen = Robolectric.buildActivity(LevelCheckActivity.class).setup();
        // The loop gives the countdown up to 20 steps of 500 ms to appear; if it never does, the
        // test goes on and the final assertion fails.
        for (int i = 0; i < 20 && !(screen.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CountDownFragment); i++) {
            pass(1, Duration.ofMillis(500));
        }
        Bundle state = new Bundle();
        // The old activity goes through pause, save, stop and destroy, and its state lands in the
        // bundle.
        screen.pause().saveInstanceState(state).stop().destroy();
        // setup(state) hands the saved bundle to the new activity, as when it is made anew after
        // being turned.
        ActivityController<LevelCheckActivity> again = Robolectric.buildActivity(LevelCheckActivity.class).setup(state);
        pass(2, Duration.ofMillis(500));
        // The fragment class is read while the new activity is still live; only the class is kept
        // for the assertion after teardown.
        Class<?> shown = again.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass();
        again.pause().stop().destroy();
        assertEquals(CountDownFragment.class, shown);
    }
}
