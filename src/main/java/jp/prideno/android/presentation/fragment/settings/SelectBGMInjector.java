/*
 * Puts the given BGM presenter into the select-BGM fragment's package-visible presenter field.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.BgmPresenter;

public final class SelectBGMInjector {
    public static void injectPresenter(SelectBGMFragment fragment, BgmPresenter presenter) {
        fragment.presenter = presenter;
    }
}
