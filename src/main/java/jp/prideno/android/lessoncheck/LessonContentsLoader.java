/*
 * Declares a background load of the current lesson's contents. The outcome arrives as a
 * ContentsSuccess holding the contents or as a ContentsFailure holding an error kind.
 */
package jp.prideno.android.lessoncheck;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.client.ServiceHolder;

public interface LessonContentsLoader {

    Future<?> start();

    class ContentsSuccess {
        public final LessonContents contents;

        public ContentsSuccess(LessonContents contents) {
            this.contents = contents;
        }
    }

    class ContentsFailure extends ServiceHolder {
        public ContentsFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
