/*
 * Holds auto-listening playlist state. The lesson list lives only in this object's memory, while
 * the course id, the start and end lesson sequence ids and the play mode are read and written
 * straight through to the playlist preferences. clear resets both, so getLessons returns null
 * until setLessons is called again.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.domain.valueobject.PlayMode;

public class AutoListeningPlayerState implements AutoListeningRepository {
    /**
     * Kept in memory only. It is null until setLessons is called and again after clear, and the
     * given list reference is stored as is.
     */
    private List<AutoListeningLesson> lessons;
    private AutoListeningPlaylistPreferences preferences;

    public AutoListeningPlayerState(AutoListeningPlaylistPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setLessons(List<AutoListeningLesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getLessonSequenceIdEnd() {
        return preferences.getLessonSequenceIdEnd();
    }

    @Override
    public List<AutoListeningLesson> getLessons() {
        return lessons;
    }

    @Override
    public void clear() {
        // Both the in-memory list and the stored preference values are reset by this one call.
        lessons = null;
        preferences.clear();
    }

    @Override
    public int getCourseId() {
        return preferences.getCourseId();
    }

    @Override
    public void setLessonSequenceIdEnd(int lessonSequenceIdEnd) {
        preferences.setLessonSequenceIdEnd(lessonSequenceIdEnd);
    }

    @Override
    public int getLessonSequenceIdStart() {
        return preferences.getLessonSequenceIdStart();
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        preferences.setPlayMode(playMode);
    }

    @Override
    public void setCourseId(int courseId) {
        preferences.setCourseId(courseId);
    }

    @Override
    public PlayMode getPlayMode() {
        return preferences.getPlayMode();
    }

    @Override
    public void setLessonSequenceIdStart(int lessonSequenceIdStart) {
        preferences.setLessonSequenceIdStart(lessonSequenceIdStart);
    }
}
