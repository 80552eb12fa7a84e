/*
 * Gives an OpeningFragment its presenter by writing its package-visible field directly; it must
 * run before the fragment uses it.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import jp.prideno.android.dailylesson.commentary.controller.OpeningPresenter;

public final class OpeningFragmentInjector {
    public static void inject(OpeningFragment fragment, OpeningPresenter presenter) {
        fragment.presenter = presenter;
    }
}
