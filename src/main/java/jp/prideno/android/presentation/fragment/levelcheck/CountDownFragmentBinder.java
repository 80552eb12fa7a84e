/*
 * Writes a presenter into CountDownFragment's package-private field, so injection code in this
 * package can set it.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.CountDownPresenter;

public final class CountDownFragmentBinder {

    public static void bindPresenter(CountDownFragment fragment,
                                     CountDownPresenter presenter) {
        fragment.presenter = presenter;
    }
}
