/*
 * Checks the auto-login switch dialog against the stored preference. Its message offers the
 * opposite of the current setting, the positive button flips the setting, and the negative button
 * leaves it unchanged. No server is needed: a plain AppCompatActivity hosts the dialog, and
 * AutoLoginPreferences is read before and after.
 */
package jp.prideno.android.presentation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.AutoLoginPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hidden auto-login switch (a long press on the drawer's Home) flips the stored setting. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginSettingDialogTest {

    /**
     * Shows the dialog through the fragment manager, then idles the main looper so the transaction
     * commits and the dialog exists before the latest one is fetched.
     */
    private AlertDialog open(AppCompatActivity activity) {
        AutoLoginSettingDialog.newInstance().show(activity.getSupportFragmentManager(), "autoLoginSetting");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmingFlipsAutoLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AutoLoginPreferences preferences = new AutoLoginPreferences(activity);
        boolean before = preferences.isAutoLoginEnabled();

        AlertDialog dialog = open(activity);
        // When auto-login is on, the message is the off string, and the other way round. For
        // example, if before is true, the expected text is auto_login_setting__off.
        String expected = activity.getString(before ? R.string.auto_login_setting__off : R.string.auto_login_setting__on);
        assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, preferences.isAutoLoginEnabled());

        // A second opening, cancelled with the negative button, must not flip the setting back, so
        // the value still differs from before.
        open(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, preferences.isAutoLoginEnabled());
    }
}
