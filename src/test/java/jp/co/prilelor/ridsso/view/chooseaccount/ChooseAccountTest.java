/*
 * Opens RSOChooseAccountActivity with a redirect bundle and an account list and checks each
 * outcome. A picked row returns RESULT_OK with the account name. Cancel returns RESULT_CANCELED
 * with error_code 100. An empty list returns error_code 106 without any click.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sso.RedirectInfo;
import sso.ViewIds;

/** Choosing one of several accounts: the pick comes back as the activity's result. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAccountTest {

    /**
     * Builds the launch intent. clientParam comes from a bundle that holds only the redirect URI,
     * and accountList keeps the accounts in the order given. Calling it with no arguments gives an
     * empty list.
     */
    private static Intent intent(Account... accounts) {
        Bundle redirect = new Bundle();
        redirect.putString("selfIssuedIdPRedirectUri", "https://client.example/sso/callback");
        return new Intent(RuntimeEnvironment.getApplication(), RSOChooseAccountActivity.class)
                .putExtra("clientParam", RedirectInfo.fromBundle(redirect))
                .putParcelableArrayListExtra("accountList", new ArrayList<>(Arrays.asList(accounts)));
    }

    @Test
    public void pickedAccountIsReturned() {
        RSOChooseAccountActivity activity = Robolectric.buildActivity(RSOChooseAccountActivity.class,
                intent(new Account("taro", "jp.co.recruit"), new Account("hanako", "jp.co.recruit"))).setup().get();
        ListView list = activity.findViewById(ViewIds.account_list);
        Button ok = activity.findViewById(ViewIds.ok_button);
        assertEquals(2, list.getAdapter().getCount());
        // OK stays disabled until a row is picked.
        assertFalse(ok.isEnabled());

        // Row 1 is the second account passed, "hanako".
        shadowOf(list).performItemClick(1);
        ok.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("hanako", shadow.getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }

    @Test
    public void cancelAndEmptyListReturnErrorCodes() {
        RSOChooseAccountActivity activity = Robolectric.buildActivity(RSOChooseAccountActivity.class,
                intent(new Account("taro", "jp.co.recruit"), new Account("hanako", "jp.co.recruit"))).setup().get();
        ((Button) activity.findViewById(ViewIds.cancel_button)).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(100, shadowOf(activity).getResultIntent().getIntExtra("error_code", 0));

        // With no accounts, the activity sets its result during setup(), with no interaction.
        activity = Robolectric.buildActivity(RSOChooseAccountActivity.class, intent()).setup().get();
        assertEquals(106, shadowOf(activity).getResultIntent().getIntExtra("error_code", 0));
    }
}
