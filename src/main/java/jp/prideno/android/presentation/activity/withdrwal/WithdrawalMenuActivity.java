/*
 * Entry screen of the withdrawal flow. It hosts the menu fragment and, on its callbacks, pushes
 * either the premium withdrawal screen directly or the member withdrawal screen with the two flags
 * the fragment chose. Neither callback finishes this activity, so it stays on the stack beneath
 * the next step.
 */
package jp.prideno.android.presentation.activity.withdrwal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMenuFragment;

public class WithdrawalMenuActivity extends AppCompatActivity
                                    implements WithdrawalMenuFragment.MenuScreenTransition {

    public static Intent createIntent(Context context) {

        Intent intent = new Intent(context, WithdrawalMenuActivity.class);

        return intent;
    }


    @Override
    public void onNextRequested(WithdrawalMenuFragment fragment) {
        // Goes straight to premium withdrawal, skipping the member step.
        startActivity(WithdrawalPremiumActivity.createIntent(this));
    }

    @Override
    public void onNextWithOptions(WithdrawalMenuFragment fragment,
                                  boolean needWithdrawalPremium,
                                  boolean useDroom) {
        // The flags pass unchanged into WithdrawalMemberActivity's intent extras, which its
        // onCreate forwards to its fragment.
        startActivity(WithdrawalMemberActivity.createIntent(this, needWithdrawalPremium, useDroom));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_menu);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, WithdrawalMenuFragment.newInstance());
            transaction.commit();
        }
    }
}
