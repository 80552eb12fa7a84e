/*
 * Drives the opening screen: it builds the fragment's pages from the playback control's isPlaying
 * state and, on start, disables the start button before starting playback. setOpeningFragment must
 * be called before updateOpening or onOpeningStart.
 */
package jp.prideno.android.quickwordquiz.presenter;

import jp.prideno.android.usecase.PlaybackControl;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment;

public class OpeningPresenter {

    private PlaybackControl quizSettings;
    private OpeningFragment openingFragment;

    public OpeningPresenter(PlaybackControl quizController) {
        this.quizSettings = quizController;
    }

    private boolean isNotFinished() {
        return !quizSettings.isPlaying();
    }

    public void updateOpening() {
        openingFragment.setupPages(isNotFinished());
    }

    public void onOpeningStart() {
        // The button is disabled before start() so that a further tap cannot call start again.
        openingFragment.setStartButtonEnabled(false);
        quizSettings.start();
    }

    public void setOpeningFragment(OpeningFragment openingFragment) {
        this.openingFragment = openingFragment;
    }
}
