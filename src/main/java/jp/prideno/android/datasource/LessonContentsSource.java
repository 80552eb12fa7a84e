/*
 * Contract for lesson contents keyed by lesson id: three loaders that throw Exception, an
 * availability check that declares NetworkException, and a current selection that is set with
 * selectLesson and read with getCurrent.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.download.listener.ProgressListener;
import network.NetworkException;

public interface LessonContentsSource {
    LessonContents loadContents(int lessonId) throws Exception;
    LessonContents loadCachedContents(int lessonId) throws Exception;
    /**
     * Takes the same lesson id as loadContents, plus a ProgressListener.
     */
    LessonContents loadContentsWith(int lessonId, ProgressListener listener) throws Exception;

    boolean isAvailable(int lessonId) throws NetworkException;

    LessonContents getCurrent();

    void selectLesson(int lessonId);
}
