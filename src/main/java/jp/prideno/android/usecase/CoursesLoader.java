/*
 * Loads the course list from CourseStore on a background thread and posts a sticky
 * CourseListLoaded with the courses and the selected course id, or a LoadFailure whose ErrorKind
 * tells HTTP trouble apart from anything else.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.datasource.CourseStore;

public class CoursesLoader implements CourseListLoader {
    private CourseStore courseRepository;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * A single worker thread: repeated load calls queue up and run one after another, each posting
     * its own event.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public CoursesLoader(CourseStore courseRepository, de.greenrobot.event.EventBus eventBus) {
        this.courseRepository = courseRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void load() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    List<Course> courses = courseRepository.getCourses(true);
                    // The selected id is read after getCourses, inside the same try, so a failure
                    // in either call is posted as LoadFailure instead of a partial result.
                    eventBus.postSticky(new CourseListLoaded(courses, courseRepository.getSelectedCourseId()));
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException is reported as a network error and, unlike other exceptions, is not
                    // sent to Crashlytics.
                    eventBus.postSticky(new CourseListLoader.LoadFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new CourseListLoader.LoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
