/*
 * Checks that confirming the logout dialog calls the host's listener, clears the stored
 * authorization, and resets the speed picker's choice. The test first moves the speed picker to
 * slow and stores three tokens, so each of these has something to lose. After logout, a new picker
 * must show normal again. Host implements the listener the dialog calls and records that call.
 */
package jp.prideno.android.presentation.dialog;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;

/** Job 12: logging out clears the stored session and settings, then the host goes back to the start. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    /**
     * Hosts both dialogs; loggedOut turns true when LogoutDialog reports the logout.
     */
    public static class Host extends AppCompatActivity implements LogoutDialog.LogoutListener {
        boolean loggedOut;

        public void onLogout() {
            loggedOut = true;
        }
    }

    /** The speed picker's dialog: the row of the speed it was given is checked. */
    private static ControlSpeedDialog speedPicker(Host host) throws InterruptedException {
        ControlSpeedDialog picker = ControlSpeedDialog.newInstance(null, true, true, 0, 0);
        picker.show(host.getSupportFragmentManager(), "speed");
        // The wait needs the dialog to exist and its check marks to be set. Exactly one of normal
        // and slow must be checked, so (true, false) passes, while (false, false) before binding
        // does not.
        await(() -> picker.getDialog() != null && checked(picker, R.id.speed_normal_item) != checked(picker, R.id.speed_slow_item));
        return picker;
    }

    /**
     * A row counts as checked when its check child is VISIBLE.
     */
    private static boolean checked(ControlSpeedDialog picker, int row) {
        return picker.getDialog().findViewById(row).findViewById(R.id.check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void logoutClearsTheTokensAndTheChosenSpeed() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ControlSpeedDialog picker = speedPicker(host);
        picker.getDialog().findViewById(R.id.speed_slow_item).performClick();
        // The picker is expected to close after a choice; waiting for that keeps it from
        // overlapping the logout dialog.
        await(() -> picker.getDialog() == null);
        TokenPreferences tokens = new TokenPreferences(host);
        // Storing non-empty tokens makes the later null check meaningful.
        tokens.setUserTokenId("u1");
        tokens.setRefreshToken("r1");
        tokens.setAuthorization("a1");

        LogoutDialog logout = LogoutDialog.newInstance();
        logout.show(host.getSupportFragmentManager(), "logout");
        // Idling commits the show, so getDialog returns the built dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) logout.getDialog();
        assertEquals(host.getString(R.string.logout__message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener call is how the host learns that logout happened.
        assertTrue(host.loggedOut);
        assertNull(tokens.getAuthorization());
        assertTrue(checked(speedPicker(host), R.id.speed_normal_item)); // Slow is forgotten with the session
    }
}
