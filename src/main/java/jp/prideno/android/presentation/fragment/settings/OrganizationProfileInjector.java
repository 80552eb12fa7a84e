/*
 * Stores the given presenter in the organization-profile fragment's package-visible presenter
 * field, overwriting whatever was there before.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.OrganizationProfilePresenter;

public final class OrganizationProfileInjector {
    public static void injectPresenter(OrganizationProfileFragment fragment, OrganizationProfilePresenter presenter) {
        fragment.presenter = presenter;
    }
}
