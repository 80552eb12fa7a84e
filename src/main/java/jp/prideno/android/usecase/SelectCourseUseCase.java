package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;

import de.greenrobot.event.EventBus;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.download.ErrorKind;
import network.NetworkException;

/**
 * Makes a course the user's current course (the course store sends it to the server). The course
 * detail screen asks through setLessonId and hears back on the event bus; the homework pager asks
 * through selectCourse and gets a Completable.
 */
public class SelectCourseUseCase implements LessonProgressContract {

    private final CourseStore courseStore;
    private final EventBus eventBus;
    private final ExecutorService executor;

    public SelectCourseUseCase(CourseStore courseStore, EventBus eventBus, ExecutorService executor) {
        this.courseStore = courseStore;
        this.eventBus = eventBus;
        this.executor = executor;
    }

    @Override
    public void setLessonId(final int courseId) {
        executor.execute(() -> {
            try {
                courseStore.selectCourse(courseId);
                eventBus.post(new ProgressFinished());
            } catch (NetworkException e) {
                eventBus.post(new ProgressError(ErrorKind.Network));
            }
        });
    }

    @Override
    public Completable selectCourse(int courseId) {
        return Completable.fromAction(() -> courseStore.selectCourse(courseId)).subscribeOn(Schedulers.io());
    }
}
