/*
 * Forwards each of three button clicks to one dialog callback: close goes to the first option,
 * member to the second and organization to the third. attachView must be called before any click.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.presentation.dialog.SelectUserTypeDialog;

public class SelectUserTypePresenter {

    private SelectUserTypeDialog dialog;

    public void onCloseClick() {
        this.dialog.onFirstOptionSelected();
    }

    public void onMemberClick() {
        this.dialog.onSecondOptionSelected();
    }

    public void onOrganizationClick() {
        this.dialog.onThirdOptionSelected();
    }

    public void attachView(SelectUserTypeDialog dialog) {
        this.dialog = dialog;
    }
}
