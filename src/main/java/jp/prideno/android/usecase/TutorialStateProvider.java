/*
 * Maps the AudioPlayerContract onto a single flag in ListeningPlayer. isPlaying reads whether the
 * home lesson list was visited, and stopPlayback sets that flag.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class TutorialStateProvider implements AudioPlayerContract {
    private ListeningPlayer tutorialCache;

    public TutorialStateProvider(ListeningPlayer tutorialCache) {
        this.tutorialCache = tutorialCache;
    }

    @Override
    public boolean isPlaying() {
        return tutorialCache.isHomeLessonListVisited();
    }

    @Override
    public void stopPlayback() {
        tutorialCache.setHomeLessonListVisited();
    }
}
