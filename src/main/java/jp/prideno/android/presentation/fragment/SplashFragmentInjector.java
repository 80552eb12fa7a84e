/*
 * Stores the given SplashPresenter in a SplashFragment's package-private presenter field.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.SplashPresenter;

public final class SplashFragmentInjector {
    public static void inject(SplashFragment fragment, SplashPresenter presenter) {
        fragment.presenter = presenter;
    }
}
