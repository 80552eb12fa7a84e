/*
 * Declares a cursor over a list of auto-listening lessons. prepare readies the list, and the move
 * and advance methods shift the position and return the lesson now current. PrepareSuccess and
 * PrepareFailure are the result objects an implementation can report.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.client.ServiceHolder;

public interface AutoListeningPlaylist {
    void prepare();
    AutoListeningLesson moveToNext() throws IndexOutOfBoundsException;
    boolean hasNext();
    AutoListeningLesson moveToPrevious() throws IndexOutOfBoundsException;
    boolean hasPrevious();
    AutoListeningLesson advance() throws IndexOutOfBoundsException;
    AutoListeningLesson getCurrent();

    class PrepareSuccess {
    }

    class PrepareFailure extends ServiceHolder {
        public PrepareFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
