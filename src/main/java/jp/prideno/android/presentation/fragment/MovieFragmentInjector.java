/*
 * Puts the given MoviePlayerPresenter into a MovieFragment's package-private presenter field.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.MoviePlayerPresenter;

public final class MovieFragmentInjector {
    public static void inject(MovieFragment fragment, MoviePlayerPresenter presenter) {
        fragment.presenter = presenter;
    }
}
