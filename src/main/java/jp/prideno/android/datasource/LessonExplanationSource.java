/*
 * Contract returning the explanation progress for a lesson id, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.LessonExplanationProgress;
import network.NetworkException;

public interface LessonExplanationSource {
    LessonExplanationProgress getProgress(int lessonId) throws NetworkException;
}
