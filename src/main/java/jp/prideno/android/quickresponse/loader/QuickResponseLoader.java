/*
 * Loads the QuickResponse for a LessonId and lets any Exception reach the caller.
 */
package jp.prideno.android.quickresponse.loader;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;

public interface QuickResponseLoader {
    public QuickResponse load(LessonId lessonId) throws Exception;
}
