/*
 * Decides the outcome of the account chooser. attachView loads the client parameter, account list
 * and description from saved state or the launch Intent, then either finishes at once or asks the
 * view to show the list. Selection, confirm and cancel then end the activity with RESULT_OK
 * carrying the account name and type, or RESULT_CANCELED carrying an error code and message. Both
 * results also carry the client parameter under loginParam. Once detachView has run, the finishing
 * methods do nothing.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import sso.ErrorCodes;
import sso.RedirectInfo;
import sso.support.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ChooseAccountPresenter {
    private static final String TAG = "a";

    private ChooseAccountView view;

    private RedirectInfo clientParam;
    private ArrayList<Account> accounts;
    private String overrideDescription;
    private Account selectedAccount;

    /**
     * Builds a RESULT_CANCELED result with the code and a "[ChooseAccount]"-prefixed message, then
     * closes the view; it is skipped entirely once detachView has cleared the view.
     */
    private void finishWithError(final int errorCode, final String errorMessage) {
        Logger.debug(TAG, "[ChooseAccount] finishCancel. code:" + ErrorCodes.toErrorName(errorCode) + " msg:" + errorMessage);

        if(isViewDetached()) {
            return;
        }

        Intent field = new Intent();
        final Bundle b = new Bundle();
        b.putParcelable("loginParam", clientParam);
        b.putInt("error_code", errorCode);
        b.putString("error_message", "[ChooseAccount] " + errorMessage);
        field.putExtras(b);
        view.getActivity().setResult(Activity.RESULT_CANCELED, field);
        view.close();
    }

    private void finishWithSuccess(final String accountName, final String accountType) {
        Logger.debug(TAG, "[ChooseAccount] finishSuccess. account name:" + accountName + " type:" + accountType);

        if(isViewDetached()) {
            return;
        }

        Intent field = new Intent();
        final Bundle b = new Bundle();
        b.putParcelable("loginParam", clientParam);
        b.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        b.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        field.putExtras(b);
        view.getActivity().setResult(Activity.RESULT_OK, field);
        view.close();
    }

    private boolean isViewDetached() {
        if(view == null) {
            Logger.debug(TAG, "[ChooseAccount] view is null.");
            return true;
        }
        return false;
    }

    /**
     * Cancellation is reported with error code 100.
     */
    void cancel() {
        finishWithError(100, "Cancel choose an account.");
    }

    /**
     * Routes through the activity's Back handling, which calls cancel, so the Cancel button and
     * Back give the same result.
     */
    void goBack() {
        this.view.getActivity().onBackPressed();
    }

    /**
     * Does nothing until an account has been selected, so pressing OK before a choice leaves the
     * screen open.
     */
    void confirm() {
        if(selectedAccount != null) {
            finishWithSuccess(selectedAccount.name, selectedAccount.type);
        }
    }

    void attachView(final ChooseAccountView view, final Bundle savedInstanceState) {
        this.view = view;
        Intent intent = view.getActivity().getIntent();

        // A saved Bundle takes priority over the Intent so that a re-created activity keeps its
        // selection, while a start from the Intent always begins with no selection. The input key
        // is clientParam, but results use loginParam.
        if(savedInstanceState != null) {
            this.clientParam = savedInstanceState.getParcelable("clientParam");
            this.accounts = savedInstanceState.getParcelableArrayList("accountList");
            this.overrideDescription = savedInstanceState.getString("overrideDescription");
            this.selectedAccount = savedInstanceState.getParcelable("selectedAccount");
        } else {
            this.clientParam = intent.getParcelableExtra("clientParam");
            this.accounts = intent.getParcelableArrayListExtra("accountList");
            this.overrideDescription = intent.getStringExtra("overrideDescription");
            this.selectedAccount = null;
        }

        // A null or empty list ends with error 106, and a single account is returned as the
        // success result without showing any list, so only two or more accounts reach the view.
        if(this.accounts == null || this.accounts.size() == 0) {
            finishWithError(106, "account list is empty.");
            return;
        } else if(this.accounts.size() == 1) {
            Account account = this.accounts.get(0);
            finishWithSuccess(account.name, account.type);
            return;
        }

        // A restored selection is matched by account name and the first match wins, while -1 means
        // nothing is selected. For example, with accounts a and b and b restored, position 1 is
        // passed to the view.
        int selectedPosition = -1;
        if(selectedAccount != null) {
            for(int i = 0; i < this.accounts.size(); i++) {
                if(this.accounts.get(i).name.equals(selectedAccount.name)) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        view.showAccounts(this.accounts, selectedPosition, this.overrideDescription);
    }

    void detachView() {
        this.view = null;
    }

    /**
     * A position at or past the end of the list is ignored, and the previous selection stays.
     */
    void selectAccount(final int position) {
        if(this.accounts != null && this.accounts.size() > position) {
            this.selectedAccount = this.accounts.get(position);
        }
    }

    /**
     * Stores the same four values that attachView reads back, under the same keys.
     */
    void saveState(final Bundle outState) {
        Bundle bundle = outState;
        if(bundle == null) {
            bundle = new Bundle();
        }

        bundle.putParcelable("clientParam", this.clientParam);
        bundle.putParcelableArrayList("accountList", this.accounts);
        bundle.putString("overrideDescription", this.overrideDescription);
        bundle.putParcelable("selectedAccount", this.selectedAccount);
    }
}
