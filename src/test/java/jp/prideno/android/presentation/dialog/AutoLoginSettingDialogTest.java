package jp.prideno.android.presentation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.AutoLoginPreferences;

/** Job 13: the hidden auto-login switch offers the other state and stores it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginSettingDialogTest {

    private static AlertDialog show(AppCompatActivity host) {
        AutoLoginSettingDialog dialog = AutoLoginSettingDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "autoLogin");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void togglingTurnsAutoLoginOffThenOn() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AutoLoginPreferences preferences = new AutoLoginPreferences(host);

        AlertDialog dialog = show(host);
        assertEquals(host.getString(R.string.auto_login_setting__off),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.isAutoLoginEnabled());
        assertEquals(host.getString(R.string.auto_login_setting__success), ShadowToast.getTextOfLatestToast());

        dialog = show(host);
        assertEquals(host.getString(R.string.auto_login_setting__on),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.isAutoLoginEnabled());
    }
}
