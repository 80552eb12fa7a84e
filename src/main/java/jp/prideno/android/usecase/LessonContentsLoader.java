/*
 * Loads the teacher and up to three listening points from the current lesson contents on a
 * background thread, and reports the outcome through the event bus rather than by returning it.
 * Each call queues one task on a single worker, so tasks run one at a time in the order they were
 * submitted. The result is a sticky event: either a TeacherInfo or a TeacherLoadFailure tagged
 * ErrorKind.Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.TeacherSource;

public class LessonContentsLoader implements TeacherInfoLoader {

    // repository
    private LessonContentsSource lessonRepository;
    private TeacherSource teacherRepository;
    // event
    private de.greenrobot.event.EventBus eventBus;


    /**
     * One worker thread is shared by every loadTeachers call, so a second call waits until the
     * first task has posted its event.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    public LessonContentsLoader(LessonContentsSource lessonRepository,
                                TeacherSource teacherRepository, de.greenrobot.event.EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.teacherRepository = teacherRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadTeachers() {
        // The returned Future lets a caller wait for or cancel the task, but the Runnable yields
        // no value, so the teacher data reaches callers only as the posted event.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents current = lessonRepository.getCurrent();
                Teacher teacher = teacherRepository.getTeacher();
                // All three links must be non-null before the points are read. If any one is
                // missing, the case goes to Crashlytics and a failure is posted, and the teacher
                // fetched above is not used.
                if (current == null ||
                        current.getListening() == null ||
                        current.getListening().getPoints() == null) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new Exception("lessonContents has null field"));
                    eventBus.postSticky(new TeacherLoadFailure(ErrorKind.Unknown));
                } else {
                    List<String> points = current.getListening().getPoints();
                    // Missing points become null. With two points, point1 and point2 are set and
                    // point3 is null; any points beyond the third are ignored.
                    final int size = points.size();
                    final String point1 = size > 0 ? points.get(0) : null;
                    final String point2 = size > 1 ? points.get(1) : null;
                    final String point3 = size > 2 ? points.get(2) : null;
                    final TeacherInfo info = new TeacherInfo(teacher, point1, point2, point3);
                    eventBus.postSticky(info);
                }
            }
        });
    }
}
