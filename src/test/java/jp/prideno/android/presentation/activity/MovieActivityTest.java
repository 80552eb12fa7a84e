/*
 * Builds the movie screen from its own createIntent and checks that its fragment starts playing.
 * It then moves Robolectric's clock forward and closes the screen to read the watched time from
 * the result. The timing rests on Robolectric's clock moving only when told, so the reported time
 * falls just above the 42 seconds the test adds.
 */
package jp.prideno.android.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.MovieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** The movie screen plays the movie of its reference id and, closed, returns the time it was watched. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Test
    public void closingReturnsTheWatchedTime() {
        Intent intent = MovieActivity.createIntent(RuntimeEnvironment.getApplication(), "teacher-movie-1");
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        MovieActivity activity = controller.get();
        // setup() has taken the activity through resume, so the fragment in R.id.container must
        // already be playing.
        MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.isPlaying());

        // Moves the shadow clock instead of sleeping, so the elapsed time is set exactly by the
        // test.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(42));
        activity.findViewById(R.id.movie_close_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long watched = shadowOf(activity).getResultIntent().getLongExtra("MovieElapsedTimeMilliseconds", -1);
        // 42 s is 42000 ms, and the upper bound allows under one second more. With -1 as the
        // default, a missing extra fails the check.
        assertTrue(watched >= 42000L && watched < 43000L);
    }
}
