/*
 * Sets PardonDialog's package-private presenter from outside the class, which works because both
 * share this package.
 */
package jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.PardonDialogPresenter;

public final class PardonDialogInjector {
    public static void injectPresenter(PardonDialog dialog, PardonDialogPresenter presenter) {
        dialog.presenter = presenter;
    }
}
