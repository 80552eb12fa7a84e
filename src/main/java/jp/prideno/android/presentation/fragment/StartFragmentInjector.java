package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.StartPresenter;

public final class StartFragmentInjector {
    public static void inject(StartFragment fragment, StartPresenter presenter) {
        // Sets a StartFragment's package-private presenter field to the given StartPresenter.
        fragment.presenter = presenter;
    }
}
