/*
 * Puts a QuizTimer presenter into a CountDownFragment by writing the fragment's package-visible
 * presenter field directly.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.QuizTimer;

/**
 * CountDownFragment に presenter を注入する
 */
public final class CountDownFragmentBinder {

    public static void bindPresenter(CountDownFragment CountDownFragment, QuizTimer QuizTimerPresenter) {
        CountDownFragment.presenter = QuizTimerPresenter;
    }
}
