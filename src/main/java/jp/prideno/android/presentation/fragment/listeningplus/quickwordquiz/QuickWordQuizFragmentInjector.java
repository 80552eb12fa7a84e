/*
 * Assigns the given QuickWordQuizPresenter directly to the fragment's presenter field, with no
 * other setup or checks.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.QuickWordQuizPresenter;

public final class QuickWordQuizFragmentInjector {

    public static void injectQuickWordQuizFragmentField (QuickWordQuizFragment quickWordQuizFragment, QuickWordQuizPresenter quickWordQuizPresenter) {
        quickWordQuizFragment.presenter = quickWordQuizPresenter;
    }
}
