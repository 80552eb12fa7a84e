/*
 * Sends the close button to the dialog's primary action and the OK button to its secondary action.
 * attachView must come first.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.presentation.dialog.SimpleAlertDialog;

public class SimpleAlertPresenter {

    private SimpleAlertDialog dialog;

    public void onCloseClick() {
        this.dialog.onPrimaryAction();
    }

    public void onOkClick() {
        this.dialog.onSecondaryAction();
    }

    public void attachView(SimpleAlertDialog dialog) {
        this.dialog = dialog;
    }
}
