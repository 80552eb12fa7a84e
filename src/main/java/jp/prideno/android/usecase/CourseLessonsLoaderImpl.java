/*
 * Loads the current user and the lesson list of the current course on a background thread, and
 * loads one lesson's contents by id, reporting every outcome as an EventBus event instead of a
 * return value. Both public methods queue a Runnable on one single-thread executor, so their tasks
 * never overlap and run in the order they were called. load posts sticky events, which a
 * subscriber that registers later still receives. selectLesson posts plain events, which reach
 * only subscribers registered at that moment.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;

public class CourseLessonsLoaderImpl implements CourseLessonsLoader {

    private ExecutorService executor;

    private LessonListSource lessonRepository;
    private LessonContentsSource favoriteRepository;
    private CourseStore courseRepository;
    private UserStore userRepository;

    private de.greenrobot.event.EventBus eventBus;


    public CourseLessonsLoaderImpl(LessonListSource lessonRepository, LessonContentsSource favoriteRepository, CourseStore courseRepository, UserStore userRepository, de.greenrobot.event.EventBus eventBus) {
        // One worker thread per instance: a selectLesson called while load is still running waits
        // until load has finished.
        executor = Executors.newSingleThreadExecutor();
        this.lessonRepository = lessonRepository;
        this.favoriteRepository = favoriteRepository;
        this.courseRepository = courseRepository;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }


    /**
     * Returns nothing, so callers learn the outcome only from LoadedCourse or UnknownLoadError
     * passed to eventBus.postSticky.
     */
    @Override
    public void load() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = userRepository.getUser(false);
                    Course course = courseRepository.getCurrentCourse();

                    // If getCurrentCourse returns null, course.getId() throws
                    // NullPointerException, which the generic catch records and reports as
                    // Unknown.
                    CourseLessons data = lessonRepository.getCourseLessons(course.getId());

                    // Posted only if all three calls returned without throwing.
                    eventBus.postSticky(new LoadedCourse(user, data));
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException maps to Network and is not recorded to Crashlytics. Any other
                    // exception is recorded and maps to Unknown.
                    eventBus.postSticky(new UnknownLoadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new UnknownLoadError(ErrorKind.Unknown));
                }
            }
        });
    }


    /**
     * Results go to eventBus.post here, not eventBus.postSticky as in load.
     */
    @Override
    public void selectLesson(int id) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    favoriteRepository.loadContents(id);

                    eventBus.post(new EmptyResult());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    // On failure, selectLesson is called on the source after the error is recorded
                    // and before NetworkLoadError is posted. If that call throws, run exits before
                    // anything is posted.
                    favoriteRepository.selectLesson(id);

                    eventBus.post(new NetworkLoadError(ErrorKind.Unknown));
                }

            }
        });
    }
}
