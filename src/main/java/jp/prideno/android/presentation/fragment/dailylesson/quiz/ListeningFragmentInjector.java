package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.ListeningPresenter;

/**
 * {@link ListeningFragment} にメンバをインジェクションするためのヘルパ.
 */
public final class ListeningFragmentInjector {

    /**
     * インジェクション関数.
     *
     * @param fragment  対象のフラグメント
     * @param presenter インジェクションの対象
     */
    public static void inject(final ListeningFragment fragment, final ListeningPresenter presenter) {
        // The field is package-private, so this injector must stay in ListeningFragment's package.
        fragment.presenter = presenter;
    }
}
