/*
 * Checks the user profile screen against the replacement server. The screen loads the guest's
 * nickname, the test types a new one and saves, and then waits for the completion toast. Finally
 * it reads the user back through a separate repository, which shows the new nickname reached the
 * server and not only the screen.
 */
package jp.prideno.android.presentation.activity.settings;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.UserRepositoryImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the profile screen loads the nickname from the server and saves the edited one there. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = guestSession();
    }

    @Test
    public void theEditedNicknameIsSaved() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The condition never holds, so this call can end only through its 300 limit. That pause
        // gives the loaded nickname time to reach the field before the test types over it.
        await(300, () -> false);
        ((EditText) profile.findViewById(R.id.name_edit_text)).setText("Jiro");
        profile.findViewById(R.id.save_button).performClick();
        // Saving is asynchronous and ends with a toast, so the toast's appearance marks
        // completion.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(profile.getString(R.string.settings_user_profile__complete_saving), ShadowToast.getTextOfLatestToast().toString());
        // A new UserRepositoryImpl built on the same session reads the user again, so this check
        // does not depend on the screen's state.
        assertEquals("Jiro", new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session)
                .getUser(true).getNickname());
    }
}
