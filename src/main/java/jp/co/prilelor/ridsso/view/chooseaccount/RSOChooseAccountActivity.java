/*
 * Shows the account chooser dialog layout and hands all decisions to a ChooseAccountPresenter
 * created in onCreate. The presenter calls showAccounts to fill the list and wire the buttons. The
 * UI sends clicks back to the presenter, which sets the result and calls close. The lifecycle
 * methods log and pass state saving and detaching to the presenter.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import sso.LayoutIds;
import sso.StringIds;
import sso.ViewIds;
import sso.support.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("Registered")
public class RSOChooseAccountActivity extends AppCompatActivity implements ChooseAccountView {
    private static final String TAG = RSOChooseAccountActivity.class.getSimpleName();

    ChooseAccountPresenter presenter;

    @Override
    public void showAccounts(final List<Account> accounts,
                             final int selectedPosition,
                             final String desc) {
        this.setTitle(StringIds.choose_account_title);

        TextView description = (TextView)this.findViewById(ViewIds.description);
        final ListView accountList = (ListView)this.findViewById(ViewIds.account_list);
        final Button ok = (Button)this.findViewById(ViewIds.ok_button);
        Button cancel = (Button)this.findViewById(ViewIds.cancel_button);

        // If any of the four views is missing from the layout, the method returns with the title
        // set but no list or handlers.
        if(description == null || accountList == null || ok == null || cancel == null) {
            return;
        }

        // A null or empty description hides its text view instead of showing blank text.
        if(TextUtils.isEmpty(desc)) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(desc);
        }

        // The list shows only account names in the given order, so a list position maps directly
        // to an index in the presenter's account list.
        String[] items = new String[accounts.size()];
        for(int i = 0; i < items.length; i++) {
            items[i] = accounts.get(i).name;
        }

        accountList.setAdapter(new ArrayAdapter<>(
            this, android.R.layout.simple_list_item_single_choice, items));
        accountList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        accountList.setItemsCanFocus(false);
        // A tap both enables OK and records the position in the presenter, which is the account
        // confirm later returns.
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ok.setEnabled(true);
                presenter.selectAccount(position);
            }
        });

        // A value of -1 means no restored selection: nothing is checked and OK stays disabled
        // until the user taps an item. For example, a restored position 1 checks the second row
        // and enables OK at once.
        if (selectedPosition != -1) {
            accountList.setItemChecked(selectedPosition, true);
        }

        ok.setEnabled(selectedPosition != -1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.confirm();
            }
        });

        // Cancel goes through the presenter's goBack, which calls onBackPressed here, so it ends
        // the same way as Back.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.goBack();
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(RSOChooseAccountActivity.TAG, "call onBackPressed.");

        // The presenter sets the cancelled result with code 100 and closes before the default Back
        // handling runs.
        presenter.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(RSOChooseAccountActivity.TAG, "onCreate. savedInstanceState:" + savedInstanceState);
        super.onCreate(savedInstanceState);

        // The layout must be set before attachView, because attachView may call showAccounts,
        // which looks up views in it.
        setContentView(LayoutIds.dialogLayoutId);

        this.presenter = new ChooseAccountPresenter();
        this.presenter.attachView(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Logger.debug(RSOChooseAccountActivity.TAG, "onDestroy.");
        super.onDestroy();
        // After detaching, the presenter ignores its own finish requests.
        this.presenter.detachView();
    }

    @Override
    protected void onPause() {
        Logger.debug(RSOChooseAccountActivity.TAG, "onPause.");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.debug(RSOChooseAccountActivity.TAG, "onResume.");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug(RSOChooseAccountActivity.TAG, "onSaveInstanceState. outState:" + outState);
        super.onSaveInstanceState(outState);
        // The presenter's four values go into the same Bundle that onCreate later passes to
        // attachView.
        this.presenter.saveState(outState);
    }

    @Override
    protected void onStart() {
        Logger.debug(RSOChooseAccountActivity.TAG, "onStart.");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.debug(RSOChooseAccountActivity.TAG, "onStop.");
        super.onStop();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
