package jp.prideno.android.presenter;

import jp.prideno.android.presentation.dialog.SelectUserTypeDialog;

/**
 * Forwards loading and error display to the dialog. setDialog must come before any call.
 */
public class SelectUserTypePresenter {

    private SelectUserTypeDialog dialog;

    public void showLoading() {
        this.dialog.showLoading();
    }

    public void hideLoading() {
        this.dialog.hideLoading();
    }

    public void showNetworkError() {
        this.dialog.showNetworkError();
    }

    public void setDialog(SelectUserTypeDialog dialog) {
        this.dialog = dialog;
    }
}
