package jp.prideno.android.presenter;

import jp.prideno.android.presentation.dialog.SimpleAlertDialog;

/**
 * Forwards loading state to the alert dialog. setDialog must come before any call.
 */
public class SimpleAlertPresenter {

    private SimpleAlertDialog dialog;

    public void showLoading() {
        this.dialog.showLoading();
    }

    public void hideLoading() {
        this.dialog.hideLoading();
    }

    public void setDialog(SimpleAlertDialog dialog) {
        this.dialog = dialog;
    }
}
