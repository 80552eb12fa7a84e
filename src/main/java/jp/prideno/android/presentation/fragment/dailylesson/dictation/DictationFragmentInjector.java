/*
 * Sets a dictation fragment's package-visible presenter field directly, as a static helper in that
 * package.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

import jp.prideno.android.dailylesson.dictation.control.DictationPresenter;

public final class DictationFragmentInjector {

    public static void inject(DictationFragment fragment, DictationPresenter presenter) {
        fragment.presenter = presenter;
    }

}
