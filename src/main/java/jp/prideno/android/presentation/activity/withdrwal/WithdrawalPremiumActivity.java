/*
 * Hosts the premium withdrawal fragment and routes on its outcome: success restarts the app at
 * Home in a fresh task, and failure just closes this screen. The fragment is attached in onCreate
 * only on first creation and reports the result through PremiumScreenTransition.
 */
package jp.prideno.android.presentation.activity.withdrwal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalPremiumFragment;

public class WithdrawalPremiumActivity
        extends AppCompatActivity
        implements WithdrawalPremiumFragment.PremiumScreenTransition {

    public static Intent createIntent(Context context) {

        return new Intent(context, WithdrawalPremiumActivity.class);
    }

    @Override
    public void onWithdrawalSucceeded(WithdrawalPremiumFragment fragment) {

        Intent intent = HomeActivity.createIntent(this);
        // Clearing the task removes the menu and member screens opened earlier, so back from Home
        // cannot re-enter the withdrawal flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onWithdrawalFailed(WithdrawalPremiumFragment fragment) {

        // Failure only pops this screen, returning to whichever withdrawal screen launched it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_premium);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, WithdrawalPremiumFragment.newInstance());
            transaction.commit();
        }
    }
}
