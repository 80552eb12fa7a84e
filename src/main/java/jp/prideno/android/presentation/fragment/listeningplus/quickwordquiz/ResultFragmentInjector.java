/*
 * Assigns the given ResultPresenter directly to the fragment's presenter field and does nothing
 * else.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.ResultPresenter;

public final class ResultFragmentInjector {

    public static void injectResultFragmentField (ResultFragment resultFragment, ResultPresenter resultPresenter) {
        resultFragment.presenter = resultPresenter;
    }
}
