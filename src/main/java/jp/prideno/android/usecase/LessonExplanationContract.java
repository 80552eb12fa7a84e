/*
 * Defines the explanation loading operation and its two sticky events: a result holding the
 * lesson's background image path, or an error wrapping an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface LessonExplanationContract {

    class LessonExplanationResult {

        public final String bgImagePath;

        public LessonExplanationResult(String bgImagePath) {
            this.bgImagePath = bgImagePath;
        }

    }

    class LessonExplanationError extends ServiceHolder {
        public LessonExplanationError(ErrorKind error) {
            super(error);
        }
    }

    void loadExplanation();

}
