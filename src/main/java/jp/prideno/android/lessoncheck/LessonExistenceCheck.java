/*
 * Declares a background check whose outcome is an ExistenceSuccess carrying a boolean or an
 * ExistenceFailure carrying an error kind.
 */
package jp.prideno.android.lessoncheck;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface LessonExistenceCheck {

    Future<?> start();

    class ExistenceSuccess {
        public final boolean exists;

        public ExistenceSuccess(boolean exists) {
            this.exists = exists;
        }
    }

    class ExistenceFailure extends ServiceHolder {
        public ExistenceFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
