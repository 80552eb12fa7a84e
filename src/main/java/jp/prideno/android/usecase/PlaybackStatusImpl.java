/*
 * Implements PlaybackStatus by delegating to ListeningPlayer: isPlaying returns its
 * home-lesson-list-visited flag, and stopPlayback sets that flag.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class PlaybackStatusImpl implements PlaybackStatus {

    private ListeningPlayer playbackController;

    public PlaybackStatusImpl(ListeningPlayer playbackController){

        this.playbackController = playbackController;
    }

    @Override
    public boolean isPlaying() {
        return playbackController.isHomeLessonListVisited();
    }

    @Override
    public void stopPlayback() {
        playbackController.setHomeLessonListVisited();
    }
}
