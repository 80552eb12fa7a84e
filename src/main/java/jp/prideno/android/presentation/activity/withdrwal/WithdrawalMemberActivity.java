/*
 * Runs the member-withdrawal step, configured by two boolean flags that the menu screen passes
 * through the launching intent. createIntent writes the flags under string keys, and onCreate
 * reads them back and builds the fragment from them. The fragment then either opens premium
 * withdrawal, returns to the entrance flow with a cleared task, or simply closes this screen.
 */
package jp.prideno.android.presentation.activity.withdrwal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.LoginContext;
import jp.prideno.android.presentation.activity.RidEntranceActivity;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMemberFragment;

public class WithdrawalMemberActivity
        extends AppCompatActivity
        implements WithdrawalMemberFragment.MemberScreenTransition {

    public static Intent createIntent(Context context,
                                      boolean needWithdrawalPremium,
                                      boolean useDroom) {

        final Intent intent = new Intent(context, WithdrawalMemberActivity.class);
        // These literal keys must match the ones read in onCreate; a mismatch silently yields
        // false for both flags.
        intent.putExtra("NEED_WITHDRAWAL_PREMIUM", needWithdrawalPremium);
        intent.putExtra("USE_DROOM", useDroom);
        return intent;
    }

    @Override
    public void onMenuRequested(WithdrawalMemberFragment fragment) {

        Intent intent = RidEntranceActivity.createRidIntent(this, LoginContext.New);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so back
        // cannot return to earlier screens, and the entrance opens in the New login context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPremiumLinkClicked(WithdrawalMemberFragment fragment) {

        // This activity stays underneath, so when the premium screen finishes on failure the user
        // lands back here.
        startActivity(WithdrawalPremiumActivity.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_how_to_withdrawal);
        // The flags are read on every creation but used only when the fragment is first built.
        boolean needWithdrawalPremium = getIntent().getBooleanExtra("NEED_WITHDRAWAL_PREMIUM", false);
        boolean useDroom =getIntent().getBooleanExtra("USE_DROOM", false);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, WithdrawalMemberFragment.newInstance(needWithdrawalPremium, useDroom));
            transaction.commit();
        }
    }

    @Override
    public void onPremiumConfirmed(WithdrawalMemberFragment fragment) {

        finish();
    }
}
