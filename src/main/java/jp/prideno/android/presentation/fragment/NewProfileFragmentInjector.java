/*
 * Assigns the passed NewProfilePresenter to the fragment's package-private presenter field,
 * overwriting it.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.NewProfilePresenter;

public final class NewProfileFragmentInjector {
    public static void inject(NewProfileFragment newProfileFragment, NewProfilePresenter presenter) {
        newProfileFragment.presenter = presenter;
    }
}
