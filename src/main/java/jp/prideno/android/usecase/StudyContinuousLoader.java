/*
 * Declares a loader for the study-continuous value that returns only a Future. Its result type
 * wraps the loaded StudyContinuous in a final field, and its error type is tagged with an
 * ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.client.ServiceHolder;

public interface StudyContinuousLoader {

    public class StudyContinuousResult {

        public final StudyContinuous studyContinuous;

        public StudyContinuousResult(StudyContinuous studyContinuous) {
            this.studyContinuous = studyContinuous;
        }
    }

    public class StudyContinuousLoadError  extends ServiceHolder {

        public StudyContinuousLoadError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    Future<?> load();
}
