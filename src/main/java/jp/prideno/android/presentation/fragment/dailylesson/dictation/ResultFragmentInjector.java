/*
 * Sets a result fragment's package-visible presenter field directly, as a static helper in the
 * same package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

import jp.prideno.android.dailylesson.dictation.control.ResultPresenter;

public final class ResultFragmentInjector {

    public static void inject(ResultFragment fragment, ResultPresenter presenter) {
        fragment.presenter = presenter;
    }

}
