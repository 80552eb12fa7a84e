/*
 * Writes a presenter into LevelCheckFragment's package-private field, letting injection code in
 * this package supply the quiz presenter.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.LevelCheckQuizPresenter;

public final class LevelCheckFragmentBinder {

    public static void bindPresenter(LevelCheckFragment fragment,
                                     LevelCheckQuizPresenter presenter) {
        fragment.presenter = presenter;
    }
}
