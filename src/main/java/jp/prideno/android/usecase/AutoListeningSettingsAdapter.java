/*
 * Adapts the PlaylistView callbacks into writes on AutoListeningRepository, so showing a playlist
 * or a position only stores values and draws nothing.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.datasource.AutoListeningRepository;

public class AutoListeningSettingsAdapter implements PlaylistView {

    private AutoListeningRepository repository;

    public AutoListeningSettingsAdapter(AutoListeningRepository repository) {
        this.repository = repository;
    }

    @Override
    public void showPosition(int position) {
        // Only the end sequence id is updated here; lessons, course id and start id keep whatever
        // showPlaylist last stored.
        repository.setLessonSequenceIdEnd(position);
    }

    @Override
    public void showPlaylist(List<AutoListeningLesson> lessons, int repeatCount, int loopCount, int position) {
        repository.setLessons(lessons);
        repository.setCourseId(repeatCount);
        repository.setLessonSequenceIdStart(loopCount);
        repository.setLessonSequenceIdEnd(position);
    }
}
