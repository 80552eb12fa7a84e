/*
 * Assigns the given SectionsPresenter directly to the fragment's presenter field and does nothing
 * else.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.SectionsPresenter;

public final class SectionsFragmentInjector {

    public static void injectSectionsFragmentField (SectionsFragment sectionsFragment, SectionsPresenter sectionsPresenter) {
        sectionsFragment.presenter = sectionsPresenter;
    }
}
