/*
 * Assigns the given SectionsPresenter straight into the fragment's presenter field, reachable from
 * this package.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import jp.prideno.android.liaisontraining.SectionsPresenter;

public final class SectionsFragmentInjector {
    public static void injectSections(SectionsFragment fragment, SectionsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
