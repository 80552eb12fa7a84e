/*
 * Sets an opening fragment's package-visible presenter field directly, as a static helper in the
 * same package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

import jp.prideno.android.dailylesson.dictation.control.OpeningPresenter;

public final class OpeningFragmentInjector {

    public static void inject(OpeningFragment fragment, OpeningPresenter presenter) {
        fragment.presenter = presenter;
    }

}
