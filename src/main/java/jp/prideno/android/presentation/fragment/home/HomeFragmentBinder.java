/*
 * Assigns the HomePresenter straight into HomeFragment's package-private presenter field.
 */
package jp.prideno.android.presentation.fragment.home;

import jp.prideno.android.home.presenter.HomePresenter;

public final class HomeFragmentBinder {
    public static void bindPresenter(HomeFragment fragment, HomePresenter presenter) {
        fragment.presenter = presenter;
    }
}
