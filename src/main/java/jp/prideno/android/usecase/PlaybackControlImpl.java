/*
 * Wraps a ListeningPlayer with no state of its own: isPlaying returns its
 * home-start-daily-lesson-visited flag and start sets that flag.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class PlaybackControlImpl implements PlaybackControl {

    private ListeningPlayer player;

    public PlaybackControlImpl(ListeningPlayer player) {
        this.player = player;
    }

    @Override
    public boolean isPlaying() {
        return player.isHomeStartDailyLessonVisited();
    }

    @Override
    public void start() {
        player.setHomeStartDailyLessonVisited();
    }

}
