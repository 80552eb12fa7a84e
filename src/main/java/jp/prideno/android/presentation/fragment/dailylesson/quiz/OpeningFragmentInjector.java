/*
 * Lets code outside injection wiring hand an OpeningFragment its presenter.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.ListeningOpeningPresenter;

/**
 * {@link jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment} にメンバをインジェクションするためのヘルパ.
 */
public final class OpeningFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final OpeningFragment fragment, final ListeningOpeningPresenter presenter) {
        // Plain field write; a null presenter is stored as is.
        fragment.presenter = presenter;
    }
}
