/*
 * Sets a RikponFragment's package-private presenter field to the given RikponPresenter.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.RikponPresenter;

public final class RikponFragmentInjector {
    public static void inject(RikponFragment fragment, RikponPresenter presenter) {
        fragment.presenter = presenter;
    }
}
