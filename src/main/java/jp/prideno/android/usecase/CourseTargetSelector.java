package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Completable;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.download.ErrorKind;

/**
 * Makes a course the user's target course on the server, on one background thread. Posts
 * ProgressFinished when it is set, or ProgressError (Network for an HTTP failure).
 */
public class CourseTargetSelector implements LessonProgressContract {
    private CourseStore courseRepository;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public CourseTargetSelector(CourseStore courseRepository, de.greenrobot.event.EventBus eventBus) {
        this.courseRepository = courseRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void setLessonId(final int courseId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    courseRepository.selectCourse(courseId);
                    eventBus.postSticky(new ProgressFinished());
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new ProgressError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new ProgressError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Completable getLessonScore(final int courseId) {
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                courseRepository.selectCourse(courseId);
                return courseId;
            }
        });
    }
}
