/*
 * Sets a CheckUserStatusFragment's package-private presenter field to the presenter passed in.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.CheckUserStatusPresenter;

public final class CheckUserStatusFragmentInjector {

    public static void inject(CheckUserStatusFragment fragment, CheckUserStatusPresenter presenter) {
        fragment.presenter = presenter;
    }
}
