/*
 * Covers two parts of auto listening against the replacement server. The first test stores a
 * playlist range of lessons 1 to 2 for course 1, runs LoadAutoListeningLessonsUseCase for a guest,
 * and reads the sticky CourseData it posts on a private EventBus. The second builds a
 * CourseListAdapter over one course parsed from JSON and checks the text its row binds.
 */
package jp.prideno.android.autolistening;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;

import de.greenrobot.event.EventBus;
import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.presentation.fragment.autolistening.CourseListAdapter;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.AutoListeningPlayerState;
import jp.prideno.android.repository.CourseLessonsRepositoryImpl;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.usecase.CourseLessonLoader;
import jp.prideno.android.usecase.LoadAutoListeningLessonsUseCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto listening's lists: a user who is not premium gets lesson 1 only, and may not choose a range; a course row shows the course's number. */
@RunWith(RobolectricTestRunner.class)
public class AutoListeningLessonsTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void aUserWhoIsNotPremiumGetsTheFirstLessonOnlyEvenWithAStoredRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthSessionImpl auth = guestSession();
        ApiServiceFactory api = new ApiServiceFactory();
        AutoListeningPlaylistPreferences playlist = new AutoListeningPlaylistPreferences(app);
        playlist.setCourseId(1);
        playlist.setLessonSequenceIdStart(1);
        playlist.setLessonSequenceIdEnd(2);
        // A bus of its own keeps the sticky result apart from the app's default bus.
        EventBus bus = new EventBus();

        new LoadAutoListeningLessonsUseCase(new AutoListeningPlayerState(playlist),
                new CourseLessonsRepositoryImpl(api, auth), new UserRepositoryImpl(api, new AccountApiFactory(), auth),
                bus).loadLesson().get();

        CourseLessonLoader.CourseData data = bus.getStickyEvent(CourseLessonLoader.CourseData.class);
        // The guest gets no further page and more than one listed lesson, but only sequence 1 is
        // in the playlist, so the stored end of 2 is ignored.
        assertFalse(data.hasNext);
        assertTrue(data.lessons.size() > 1);
        for (AutoListeningLesson lesson : data.lessons) {
            assertEquals(lesson.getLesson().getSequenceId() == 1, lesson.isInPlaylist());
        }
    }

    @Test
    public void aCourseRowIsTitledWithTheCoursesSequenceId() throws Exception {
        guestSession();
        Application app = RuntimeEnvironment.getApplication();
        // The course id 7 differs from its sequenceId 3, so the title shows which field the row
        // uses.
        Course course = new Gson().fromJson("{\"id\": 7, \"sequenceId\": 3}", Course.class);
        CourseListAdapter adapter = new CourseListAdapter(app, Collections.singletonList(course), 7);
        // The row is taken at position 1 and its view type is asked of the adapter there, so the
        // course is expected at 1 rather than at 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("Course 3", ((TextView) row.itemView.findViewById(R.id.title_text_view)).getText().toString());
    }
}
