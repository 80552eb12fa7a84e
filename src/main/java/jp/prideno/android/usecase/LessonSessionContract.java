/*
 * Declares starting a lesson by one id or resuming one by course and lesson ids, each returning a
 * Future, plus the event types for a session id and for failures. SessionFailure and StartFailure
 * both wrap an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.download.ErrorKind;

public interface LessonSessionContract {

    class SessionDefaults {
    }

    class SessionFailure extends ServiceHolder {
        public SessionFailure(ErrorKind error) {
            super(error);
        }
    }


    class SessionIdResult {
        public final int sessionId;

        public SessionIdResult(int sessionId) {
            this.sessionId = sessionId;
        }
    }

    class StartFailure extends ServiceHolder {
        public StartFailure(ErrorKind error) {
            super(error);
        }
    }

    Future<?> startLesson(LessonId id);

    Future<?> resumeLesson(LessonId courseId, LessonId lessonId);

}
