/*
 * Lets the injection code set the dialog's package-private presenter field from outside the class.
 */
package jp.prideno.android.presentation.dialog.listeningplus;

import jp.prideno.android.listeningplus.presenter.ListeningPlusPausePresenter;

public final class ListeningPlusPauseDialogInjector {
    public static void setPresenter(ListeningPlusPauseDialog dialog, ListeningPlusPausePresenter presenter) {
        dialog.presenter = presenter;
    }
}
