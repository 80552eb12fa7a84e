/*
 * Screen operations the chooser presenter drives: reaching the activity, showing the account list
 * with a preselected position, and closing.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
interface ChooseAccountView {
    Activity getActivity();

    void showAccounts(final List<Account> accounts, final int selectedPosition, final String desc);

    void close();
}
