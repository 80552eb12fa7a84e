/*
 * Assigns the given ResultPresenter straight into the fragment's presenter field, reachable from
 * this package.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import jp.prideno.android.liaisontraining.ResultPresenter;

public final class ResultFragmentInjector {
    public static void injectResult(ResultFragment fragment, ResultPresenter presenter) {
        fragment.presenter = presenter;
    }
}
