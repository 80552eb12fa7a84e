/*
 * Writes a presenter into ExplanationFragment's package-private field, letting injection code in
 * this package supply the fragment's presenter.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.ExplanationPresenter;

public final class ExplanationFragmentBinder {

    public static void bindPresenter(ExplanationFragment fragment,
                                     ExplanationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
