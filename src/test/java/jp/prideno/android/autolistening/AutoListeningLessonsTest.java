package jp.prideno.android.autolistening;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.greenrobot.event.EventBus;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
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

/** Auto listening's lesson list: a user who is not premium gets lesson 1 only, and may not choose a range. */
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
        EventBus bus = new EventBus();

        new LoadAutoListeningLessonsUseCase(new AutoListeningPlayerState(playlist),
                new CourseLessonsRepositoryImpl(api, auth), new UserRepositoryImpl(api, new AccountApiFactory(), auth),
                bus).loadLesson().get();

        CourseLessonLoader.CourseData data = bus.getStickyEvent(CourseLessonLoader.CourseData.class);
        assertFalse(data.hasNext);
        assertTrue(data.lessons.size() > 1);
        for (AutoListeningLesson lesson : data.lessons) {
            assertEquals(lesson.getLesson().getSequenceId() == 1, lesson.isInPlaylist());
        }
    }
}
