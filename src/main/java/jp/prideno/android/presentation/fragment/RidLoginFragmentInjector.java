/*
 * Puts the passed RidLoginPresenter into the fragment's package-private presenter field.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.RidLoginPresenter;

public final class RidLoginFragmentInjector {
    public static void inject(RidLoginFragment fragment, RidLoginPresenter presenter) {
        fragment.presenter = presenter;
    }
}
