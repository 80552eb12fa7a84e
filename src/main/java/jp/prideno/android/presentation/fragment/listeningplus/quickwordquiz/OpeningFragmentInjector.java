/*
 * Assigns the given OpeningPresenter directly to the fragment's presenter field; nothing else is
 * checked or set.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.OpeningPresenter;

public final class OpeningFragmentInjector {

    public static void injectOpeningFragmentField (OpeningFragment openingFragment, OpeningPresenter openingPresenter) {
        openingFragment.presenter = openingPresenter;
    }
}
