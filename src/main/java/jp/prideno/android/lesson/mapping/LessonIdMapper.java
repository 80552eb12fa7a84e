/*
 * Maps one LessonId to another LessonId, and implementations may throw any Exception.
 */
package jp.prideno.android.lesson.mapping;

import jp.prideno.android.dailylesson.model.LessonId;

public interface LessonIdMapper {
    public LessonId map(LessonId lessonId) throws Exception;
}
