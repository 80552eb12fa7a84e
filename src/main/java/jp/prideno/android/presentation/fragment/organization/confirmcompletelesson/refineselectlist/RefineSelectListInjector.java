/*
 * Writes a given presenter directly into the refine-select-list fragment's package-visible
 * presenter field, replacing whatever it held, with no null check.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist;

import jp.prideno.android.presentation.presenter.organization.confirmcompletelesson.refineselectlist.RefineSelectListPresenter;

public final class RefineSelectListInjector {
    public static void injectPresenter(RefineSelectListFragment fragment, RefineSelectListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
