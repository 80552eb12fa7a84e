package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.domain.valueobject.PlayMode;

/**
 * Holds a lesson list with a course id, a lesson sequence id range and a play mode.
 */
public interface AutoListeningRepository {

    List<AutoListeningLesson> getLessons();

    void setLessons(final List<AutoListeningLesson> lessons);

    int getLessonSequenceIdEnd();

    void setLessonSequenceIdEnd(final int lessonSequenceIdEnd);

    int getCourseId();

    PlayMode getPlayMode();

    void setPlayMode(final PlayMode playMode);

    void setCourseId(final int courseId);

    int getLessonSequenceIdStart();

    void setLessonSequenceIdStart(final int lessonSequenceIdStart);

    void clear();

}
