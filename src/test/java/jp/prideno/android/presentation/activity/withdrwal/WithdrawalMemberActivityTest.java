/*
 * Walks the withdrawal path from the menu link through two dialogs: the first asks for
 * confirmation, and a second one that replaces it must also be accepted before the screen
 * finishes. The test then checks that the next activity is the login entrance, started with its
 * task cleared. It also checks that the stored authorization is gone, read through the
 * TokenPreferences field created in setUp.
 */
package jp.prideno.android.presentation.activity.withdrwal;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.presentation.activity.RidEntranceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the menu's link opens the withdrawal, which asks first, leaves the account on the server, wipes the app and opens the login entrance alone. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalMemberActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private TokenPreferences tokens;

    @Before
    public void setUp() throws Exception {
        tokens = new TokenPreferences(RuntimeEnvironment.getApplication());
        guestSession();
    }

    /**
     * Returns the newest dialog shown in the test, which changes each time another dialog opens.
     */
    private static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withdrawingLeavesWipesAndOpensTheEntrance() throws Exception {
        WithdrawalMenuActivity menu = Robolectric.buildActivity(WithdrawalMenuActivity.class).setup().get();
        ShownText.tap(menu, "Withdraw membership"); // the menu's link opens the member withdrawal
        // The withdrawal screen is built from the intent the menu started, so the test follows the
        // link instead of opening the screen directly.
        WithdrawalMemberActivity withdrawal = Robolectric.buildActivity(WithdrawalMemberActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        withdrawal.findViewById(R.id.withdrawal_button).performClick();
        AlertDialog confirm = shown();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compares by identity: the wait ends once a different dialog has become the latest one.
        await(() -> shown() != confirm);
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(withdrawal::isFinishing);

        Intent next = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(RidEntranceActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a bit mask, so any other flags on the intent do not matter. With
        // CLEAR_TASK set, the entrance starts in an emptied task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After the wipe, the stored authorization reads as null.
        assertEquals(null, tokens.getAuthorization());
    }
}
