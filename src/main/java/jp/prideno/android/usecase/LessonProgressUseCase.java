package jp.prideno.android.usecase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.download.ErrorKind;
import retrofit2.HttpException;

/**
 * Makes a course the user's target course on the server and records locally that a course has
 * been selected. setLessonId reports through the event bus; getLessonScore is the same work as a
 * Completable.
 */
public class LessonProgressUseCase implements LessonProgressContract {

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private CourseStore courseRepository;
    private ListeningPlayer trainingState;
    private EventBus eventBus;

    public LessonProgressUseCase(CourseStore courseRepository, ListeningPlayer trainingState, EventBus eventBus) {
        this.courseRepository = courseRepository;
        this.trainingState = trainingState;
        this.eventBus = eventBus;
    }

    @Override
    public void setLessonId(final int subsectionId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    selectCourse(subsectionId);
                    eventBus.postSticky(new ProgressFinished());
                } catch (HttpException e) {
                    eventBus.postSticky(new ProgressError(ErrorKind.Network));
                } catch (Exception e) {
                    eventBus.postSticky(new ProgressError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Completable getLessonScore(final int subsectionId) {
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                selectCourse(subsectionId);
                return subsectionId;
            }
        }).subscribeOn(Schedulers.io());
    }

    private void selectCourse(int courseId) throws Exception {
        courseRepository.selectCourse(courseId);
        // the "course selected" flag that the user status check reads
        trainingState.finishStep();
    }
}
