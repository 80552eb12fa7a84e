/*
 * Fetches the teacher from TeacherSource on a background thread and posts a sticky TeacherLoaded
 * or TeacherLoadError. HTTP errors become ErrorKind.Network; a null teacher and any other
 * exception become ErrorKind.Unknown and are recorded to Crashlytics.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.datasource.TeacherSource;

public class TeacherLoader implements TeacherContract {
    private TeacherSource repository;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * One worker thread, so repeated loadTeacher calls run one after another and each posts its
     * own event.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public TeacherLoader(TeacherSource repository, de.greenrobot.event.EventBus eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    @Override
    public void loadTeacher() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Teacher teacher = repository.getTeacher();
                    // A null teacher is handled as a failure with its own recorded exception, so
                    // subscribers never get TeacherLoaded without a teacher.
                    if (teacher != null) {
                        eventBus.postSticky(new TeacherLoaded(teacher));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("teacher is null"));
                        eventBus.postSticky(new TeacherLoadError(ErrorKind.Unknown));
                    }

                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException counts as a network error and is not recorded to Crashlytics.
                    eventBus.postSticky(new TeacherLoadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new TeacherLoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
