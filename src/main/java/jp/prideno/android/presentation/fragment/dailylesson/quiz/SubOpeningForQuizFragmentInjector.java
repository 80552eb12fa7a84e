package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForQuizPresenter;

/**
 * {@link SubOpeningForQuizFragment} にメンバをインジェクションするためのヘルパ.
 */
public final class SubOpeningForQuizFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final SubOpeningForQuizFragment fragment, final SubOpeningForQuizPresenter presenter) {
        // Direct assignment to a package-private field, so this injector must stay in
        // SubOpeningForQuizFragment's package.
        fragment.presenter = presenter;
    }
}
