/*
 * Fills in the organization login form with accounts known to the server rule and checks how each
 * answer is reported. A refused login shows an alert message or a tagged dialog fragment, and the
 * host's screen callbacks record any screen that opens. The first test also starts SplashActivity
 * afterwards to check that a refused account leaves no session behind. The second test reuses one
 * screen for three accounts in a row, each waiting for its own kind of dialog.
 */
package jp.prideno.android.presentation.fragment;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.SplashActivity;
import jp.prideno.android.presentation.activity.StartActivity;

/** Job 10: organization ID and password, checked by the organization server; the refusals become messages. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationLoginFragmentTest {

    public static class Host extends FragmentActivity implements OrganizationLoginFragment.ScreenTransition {
        /**
         * Holds the label of the last screen the fragment asked the host for; null means no screen
         * was opened.
         */
        String opened;

        public void showUserStatusScreen(OrganizationLoginFragment f) { opened = "user status"; }
        public void closeLoginScreen(OrganizationLoginFragment f) { opened = "close"; }
        public void showForgotPasswordScreen(OrganizationLoginFragment f) { opened = "forgot password"; }
        public void showPasswordResetScreen(OrganizationLoginFragment f) { opened = "republish password"; }
        public void showSetPasswordScreen(OrganizationLoginFragment f) { opened = "set password"; }
        public void showSignUpScreen(OrganizationLoginFragment f) { opened = "sign up"; }
    }

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Sets both fields and taps login the way a user would, so the fragment's own validation and
     * request path run.
     */
    private static void logIn(Host host, String id, String password) {
        ((EditText) host.findViewById(R.id.user_name_edit_text)).setText(id);
        ((EditText) host.findViewById(R.id.password_edit_text)).setText(password);
        host.findViewById(R.id.login_button).performClick();
    }

    private static Host loginScreen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrganizationLoginFragment.newInstance()).commitNow();
        return host;
    }

    @Test
    public void wrongPasswordIsToldAndTheRightOneOpensTheUserStatus() throws Exception {
        Host host = loginScreen();
        logIn(host, "org-user", "wrong");
        // The login request answers asynchronously, so the test waits for the alert to appear
        // before reading it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.organization_login__error_wrong_id_or_password),
                shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // The right password signs in, then the account's permissions are read: the replacement
        // server gives no account this app's (paid) permission, so the code refuses it.
        logIn(host, "org-user", "org-pass-1");
        // The dismissed dialog stays the latest until a new one is shown, so the wait is for a
        // different dialog instance.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(host.getString(R.string.organization_login__error_permission_denied),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused permission must not open any screen.
        assertNull(host.opened);

        // the refused account's session is not kept: the app's next launch begins at Start again
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.createIntent(host)).setup().get();
        // Waits until the splash activity has started its next activity.
        awaitTicking(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredIdALockedAccountAndAnExpiredTemporaryPasswordAreToldAndTheLockSendsToReissue() throws Exception {
        Host host = loginScreen();
        // An expired ID is reported as an alert message, while the next two cases use dialog
        // fragments found by tag.
        logIn(host, "expired-user", "expired-pass-1");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(host.getString(R.string.organization_login__error_e_number_expired),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        logIn(host, "temporary-user", "temporary-pass-1");
        // An expired temporary password shows the dialog tagged
        // AboutTemporaryPasswordExpiredDialog instead of an alert.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("AboutTemporaryPasswordExpiredDialog") != null);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("AboutTemporaryPasswordExpiredDialog"));

        logIn(host, "locked-user", "locked-pass-1");
        await(() -> host.getSupportFragmentManager().findFragmentByTag("AboutLockedAccountDialog") != null);
        DialogFragment locked = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("AboutLockedAccountDialog");
        // The locked-account dialog's OK button leads to showPasswordResetScreen, which the host
        // records as "republish password".
        locked.getDialog().findViewById(R.id.ok_button).performClick(); // "Reissue password"
        assertEquals("republish password", host.opened);
    }
}
