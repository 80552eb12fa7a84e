/*
 * Checks the profile-check fragment for a logged-in user. The fragment is added to a bare
 * FragmentActivity and loads the guest's profile from the server. It refuses an empty nickname
 * with an error alert, and with a nickname set it tells the host to move on. Host records that
 * callback, and the progress container's visibility marks when loading is over.
 */
package jp.prideno.android.presentation.fragment;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;

/** Job 4: a logged-in user checks the profile that the server holds, and saves it. */
@RunWith(RobolectricTestRunner.class)
public class CheckProfileForLoggedInUserFragmentTest {

    /**
     * Implements the listener the fragment reports to; next turns true when it does.
     */
    public static class Host extends FragmentActivity implements CheckProfileForLoggedInUserFragment.ProfileScreenListener {
        boolean next;

        public void onNextScreen(CheckProfileForLoggedInUserFragment fragment) {
            next = true;
        }
    }

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        guestSession();
    }

    @Test
    public void nicknameIsCheckedThenSaved() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckProfileForLoggedInUserFragment.newInstance()).commitNow();
        // The progress container stays visible while the profile loads, so the fields are edited
        // only after it hides.
        await(() -> host.findViewById(R.id.progressbar_container).getVisibility() != android.view.View.VISIBLE);
        EditText name = host.findViewById(R.id.name_edit_text);

        name.setText("");
        host.findViewById(R.id.next_button).performClick();
        // The error uses android.app.AlertDialog, which ShadowAlertDialog tracks, so its message
        // is read through the shadow.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.check_profile_for_logged_in_user__error_nickname_null),
                shadowOf(dialog).getMessage().toString());
        // Dismissing the error alert clears it before the second attempt.
        dialog.dismiss();

        name.setText("Hanako");
        host.findViewById(R.id.next_button).performClick();
        // The callback arrives asynchronously, so it is awaited before the check.
        await(() -> host.next);
        assertTrue(host.next);
    }
}
