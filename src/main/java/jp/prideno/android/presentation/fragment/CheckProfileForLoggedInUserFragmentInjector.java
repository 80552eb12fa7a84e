/*
 * Stores the given presenter in the package-private presenter field of a
 * CheckProfileForLoggedInUserFragment, replacing any earlier value.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.CheckProfileForLoggedInUserPresenter;

public final class CheckProfileForLoggedInUserFragmentInjector {
    public static void inject(CheckProfileForLoggedInUserFragment fragment, CheckProfileForLoggedInUserPresenter presenter) {
        fragment.presenter = presenter;
    }
}
