/*
 * Sets an OrganizationFragment's package-private presenter field to the given
 * OrganizationPresenter.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.OrganizationPresenter;

public final class OrganizationFragmentInjector {
    public static void inject(OrganizationFragment fragment, OrganizationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
