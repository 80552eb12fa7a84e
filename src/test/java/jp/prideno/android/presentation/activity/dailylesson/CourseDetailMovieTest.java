/*
 * Follows a guest from the course list into a course's detail screen and checks that the detail's
 * play button starts the movie screen for that course's teacher. Robolectric only records the
 * screens that are started, so each next screen is built by hand from the intent the previous one
 * recorded. Because the list loads its rows asynchronously, the test waits for them before
 * clicking.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.MovieActivity;

/** The course detail plays its teacher's movie (MovieActivityTest: the movie screen returns the time watched). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailMovieTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before the test so that the screens built below run under a guest session.
        guestSession();
    }

    @Test
    public void theTeachersMovieOpensFromTheCourseDetail() throws Exception {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class,
                CourseListActivity.createIntent(RuntimeEnvironment.getApplication(), CourseListActivity.FromScreen.Other)).setup().get();
        ListView courses = list.findViewById(R.id.list_view);
        // Position 1 is clicked next, so there must be at least two rows; with fewer, the click
        // would fall outside the adapter.
        await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() >= 2);
        // A null view is allowed here; position and id are both 1. The list's click listener runs,
        // and the detail screen is recorded as started rather than shown.
        courses.performItemClick(null, 1, 1);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.movie_play_button).performClick();
        // getNextStartedActivity takes the intent off the detail's queue of started screens, so
        // this is the one the play button started.
        Intent movie = shadowOf(detail).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("teacher-1", movie.getStringExtra("MovieReferenceId")); // the first course's teacher on the server
    }
}
