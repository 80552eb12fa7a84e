/*
 * Assigns the given RidEntrancePresenter to a RidEntranceFragment's package-private presenter
 * field.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.RidEntrancePresenter;

public final class RidEntranceFragmentInjector {
    public static void inject(RidEntranceFragment fragment, RidEntrancePresenter presenter) {
        fragment.presenter = presenter;
    }
}
