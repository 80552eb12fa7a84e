/*
 * Assigns PhonemeErrorDialog's package-private presenter field, reachable here because both
 * classes share this package.
 */
package jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.PhonemeErrorDialogPresenter;

public final class PhonemeErrorDialogInjector {
    public static void injectPresenter(PhonemeErrorDialog dialog, PhonemeErrorDialogPresenter presenter) {
        dialog.presenter = presenter;
    }
}
