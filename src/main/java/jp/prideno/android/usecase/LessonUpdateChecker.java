/*
 * Declares the lesson update check and its two result events: LessonCheckResult, which holds
 * whether an update is needed, and LessonCheckFailure, which holds an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface LessonUpdateChecker {
    void checkLessonUpdate(int lessonId);

    class LessonCheckResult {
        public final boolean needsUpdate;
        public LessonCheckResult(int lessonId, boolean needsUpdate) {
            this.needsUpdate = needsUpdate;
        }
    }

    class LessonCheckFailure extends ServiceHolder {
        public LessonCheckFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
