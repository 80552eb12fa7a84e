/*
 * Implements Playback on ListeningPlayer: play calls setAutoListeningSelectedLesson and isPlaying
 * returns isAutoListeningSelectedLesson, with no state of its own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class TrainingControlsAdapter implements Playback {

    private ListeningPlayer repository;

    public TrainingControlsAdapter(ListeningPlayer repository) {
        this.repository = repository;
    }

    @Override
    public void play() {
        repository.setAutoListeningSelectedLesson();
    }

    @Override
    public boolean isPlaying() {
        return repository.isAutoListeningSelectedLesson();
    }
}
