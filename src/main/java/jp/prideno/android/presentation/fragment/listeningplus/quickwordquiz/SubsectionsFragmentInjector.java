/*
 * Assigns the given SubsectionsPresenter directly to the fragment's presenter field, with no other
 * setup or checks.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import jp.prideno.android.quickwordquiz.presenter.SubsectionsPresenter;

public final class SubsectionsFragmentInjector {

    public static void injectSubsectionsFragmentField (SubsectionsFragment subsectionsFragment, SubsectionsPresenter subsectionsPresenter) {
        subsectionsFragment.presenter = subsectionsPresenter;
    }
}
