/*
 * Declares a background check that pairs the current lesson with a linked lesson. PairResult
 * carries both ids and an unfinished flag, and PairFailure carries an error kind.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.client.ServiceHolder;

public interface LessonPairCheck {

    Future<?> start();

    class PairResult {
        public final LessonId currentLessonId;
        /**
         * The implementation leaves this null, with unfinished false, when the current lesson has
         * no linked lesson.
         */
        public final LessonId linkedLessonId;
        public final boolean unfinished;

        public PairResult(LessonId currentLessonId, LessonId linkedLessonId, boolean unfinished) {
            this.currentLessonId = currentLessonId;
            this.linkedLessonId = linkedLessonId;
            this.unfinished = unfinished;
        }
    }

    class PairFailure extends ServiceHolder {
        public PairFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
