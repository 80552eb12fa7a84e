/*
 * Declares lesson progress selection: a lesson id setter, an RxJava Completable for choosing a
 * course, and error and finished event classes.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface LessonProgressContract {
    class ProgressError extends ServiceHolder {
        public ProgressError(ErrorKind error) {
            super(error);
        }
    }

    class ProgressFinished {
    }

    void setLessonId(int subsectionId);

    io.reactivex.Completable selectCourse(int courseId);
}
