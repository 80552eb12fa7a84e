/*
 * Stores the given OrganizationLoginPresenter in the fragment's package-private presenter field,
 * replacing any earlier one.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.OrganizationLoginPresenter;

public final class OrganizationLoginFragmentInjector {
    public static void inject(OrganizationLoginFragment fragment, OrganizationLoginPresenter presenter) {
        fragment.presenter = presenter;
    }
}
