/*
 * Hands a QuizFragment its presenter from within this package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.QuizPresenter;

public final class QuizFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final QuizFragment fragment, final QuizPresenter presenter) {
        // Writes the quizPresenter field directly, with no checks.
        fragment.quizPresenter = presenter;
    }
}
