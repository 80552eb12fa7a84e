/*
 * Hands a ResultFragment its presenter from within this package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.ResultPresenter;

public final class ResultFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final ResultFragment fragment, final ResultPresenter presenter) {
        // Writes the resultPresenter field directly, with no checks.
        fragment.resultPresenter = presenter;
    }
}
