/*
 * Implements PlayerControls on ListeningPlayer: stop calls setHomeLessonListVisited and isActive
 * returns isQuickWordQuizStarted, holding no state of its own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class TrainingPlayerControlsAdapter implements PlayerControls {
    private ListeningPlayer repository;

    public TrainingPlayerControlsAdapter(ListeningPlayer repository) {
        this.repository = repository;
    }

    @Override
    public void stop() {
        repository.setHomeLessonListVisited();
    }

    @Override
    public boolean isActive() {
        return repository.isQuickWordQuizStarted();
    }
}
