package jp.prideno.android.presentation.activity.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

/** The course detail plays its teacher's movie (MovieActivityTest: the movie screen returns the time watched). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailMovieTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).startSession();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void theTeachersMovieOpensFromTheCourseDetail() throws Exception {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class,
                CourseListActivity.createIntent(RuntimeEnvironment.getApplication(), CourseListActivity.FromScreen.Other)).setup().get();
        ListView courses = list.findViewById(R.id.list_view);
        for (int i = 0; i < 500 && (courses.getAdapter() == null || courses.getAdapter().getCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        courses.performItemClick(null, 1, 1);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.movie_play_button).performClick();
        Intent movie = shadowOf(detail).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("teacher-1", movie.getStringExtra("MovieReferenceId")); // the first course's teacher on the server
    }
}
