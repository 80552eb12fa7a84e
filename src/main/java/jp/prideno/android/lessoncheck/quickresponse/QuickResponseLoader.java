/*
 * Declares an asynchronous load of quick-response content for one lesson id. The result is
 * reported as a QuickResponseSuccess holding the content or a QuickResponseFailure holding an
 * error kind.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;
import jp.prideno.android.client.ServiceHolder;

public interface QuickResponseLoader {

    /**
     * The Future has no typed result; the content is delivered as one of the two events below.
     */
    Future<?> loadQuickResponse(LessonId lessonId);

    class QuickResponseSuccess {
        public final QuickResponse response;
        public QuickResponseSuccess(QuickResponse response) {
            this.response = response;
        }
    }

    class QuickResponseFailure extends ServiceHolder {
        public QuickResponseFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
