package jp.prideno.android.presentation.dialog.levelcheck;

import jp.prideno.android.levelcheck.presenter.PausePresenter;

public final class LevelCheckPauseDialogInjector {

    /**
     * Sets the package-private pausePresenter field, which is why this class lives in the same
     * package.
     */
    public static void inject(LevelCheckPauseDialog target, PausePresenter presenter) {
        target.pausePresenter = presenter;
    }
}
