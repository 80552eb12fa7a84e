/*
 * Assigns the given SubsectionsPresenter straight into the fragment's presenter field, reachable
 * from this package.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import jp.prideno.android.liaisontraining.SubsectionsPresenter;

public final class SubsectionsFragmentInjector {
    public static void injectSubsections(SubsectionsFragment fragment, SubsectionsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
