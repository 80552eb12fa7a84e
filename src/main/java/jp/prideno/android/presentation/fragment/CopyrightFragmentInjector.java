package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.CopyrightPresenter;

public final class CopyrightFragmentInjector {

    /**
     * Assigns the presenter field directly, so that field must stay package-visible.
     */
    public static void inject(CopyrightFragment fragment, CopyrightPresenter presenter) {
        fragment.presenter = presenter;
    }
}
