/*
 * start calls setHomeStartDailyLessonVisited on the ListeningPlayer and isPlaying returns
 * isHomeStartDailyLessonVisited, so playing state here is that stored visited flag.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class StudySessionController implements Playable {

    private ListeningPlayer store;

    public StudySessionController(ListeningPlayer store) {
        this.store = store;
    }

    @Override
    public void start() {
        store.setHomeStartDailyLessonVisited();
    }

    @Override
    public boolean isPlaying() {
        return store.isHomeStartDailyLessonVisited();
    }

}
