/*
 * Sets the presenter field of an OpeningFragment directly, bypassing the component; a presenter
 * set this way before attach makes onAttach skip injection, setView and lesson-id setup.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quickresponse;

import jp.prideno.android.quickresponse.presenter.QuickResponseOpeningPresenter;

public final class OpeningFragmentInjector {
    public static void injectPresenter(OpeningFragment fragment, QuickResponseOpeningPresenter presenter) {
        fragment.presenter = presenter;
    }
}
