/*
 * Gives a SubOpeningForWordQuizFragment its presenter from within this package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForWordQuizPresenter;

/**
 * {@link SubOpeningForWordQuizFragment} にメンバをインジェクションするためのヘルパ.
 */
public final class SubOpeningForWordQuizFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final SubOpeningForWordQuizFragment fragment, final SubOpeningForWordQuizPresenter presenter) {
        // Plain field write, so the field must stay reachable from this package.
        fragment.presenter = presenter;
    }
}
