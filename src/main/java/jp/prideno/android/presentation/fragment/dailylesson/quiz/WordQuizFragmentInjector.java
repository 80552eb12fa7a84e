package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.WordQuizPresenter;

/**
 * {@link WordQuizFragment} にメンバをインジェクションするためのヘルパ.
 */
public final class WordQuizFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final WordQuizFragment fragment, final WordQuizPresenter presenter) {
        // Direct assignment, so presenter must stay visible within this package for this injector
        // to compile.
        fragment.presenter = presenter;
    }
}
