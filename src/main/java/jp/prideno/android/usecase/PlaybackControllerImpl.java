/*
 * Maps the playback controller operations onto flags held by a ListeningPlayer source.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class PlaybackControllerImpl implements PlaybackController2 {

    private ListeningPlayer source;

    public PlaybackControllerImpl(ListeningPlayer source) {
        this.source = source;
    }

    @Override
    public void stop() {
        // Only calls setHomeLessonListVisited on the source. No player is touched here.
        source.setHomeLessonListVisited();
    }

    @Override
    public boolean isActive() {
        // Reports whether the source has the quick word quiz marked as started.
        return source.isQuickWordQuizStarted();
    }
}
