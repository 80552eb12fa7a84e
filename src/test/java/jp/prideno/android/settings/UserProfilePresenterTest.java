/*
 * Drives UserProfilePresenter with a SpeakingResultView and a UserProfileFragment whose overridden
 * methods write into the three fields, so each test can read what was sent, which error was shown
 * and whether progress appeared.
 */
package jp.prideno.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.settings.UserProfileFragment;
import jp.prideno.android.usecase.SpeakingResultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing the profile: the nickname is checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class UserProfilePresenterTest {

    /**
     * Stays null until the presenter passes a nickname to show.
     */
    private String sentNickname;
    /**
     * 0 means no error was shown, since Android resource ids are never 0.
     */
    private int shownError;
    private boolean progressShown;

    private final SpeakingResultView profile = new SpeakingResultView() {
        @Override
        public void show(String nickname, boolean male, boolean mailMagazine) {
            sentNickname = nickname;
        }

        @Override
        public void dismiss() {
        }
    };

    private final UserProfileFragment screen = new UserProfileFragment() {
        @Override
        public void showErrorMessage(int messageResId) {
            shownError = messageResId;
        }

        @Override
        public void showProgress() {
            progressShown = true;
        }
    };

    private UserProfilePresenter presenter() {
        UserProfilePresenter presenter = new UserProfilePresenter(profile);
        // setFragment must follow construction so that errors and progress reach the screen
        // object.
        presenter.setFragment(screen);
        return presenter;
    }

    @Test
    public void emptyAndTooLongNicknamesAreRefused() {
        presenter().saveProfile("", true, false);
        assertEquals(R.string.user_profile__error_nickname_null, shownError);

        // "elevenchars" has 11 characters, one past the limit, so the length error is shown
        // instead of the empty-nickname error.
        presenter().saveProfile("elevenchars", true, false);
        assertEquals(R.string.user_profile__error_nickname_length, shownError);

        assertNull(sentNickname);
        assertFalse(progressShown);
    }

    @Test
    public void aNicknameOfTenCharactersIsSaved() {
        // "tenletters" has exactly 10 characters, the longest accepted, so it is sent and progress
        // is shown.
        presenter().saveProfile("tenletters", false, true);

        assertEquals("tenletters", sentNickname);
        assertTrue(progressShown);
        assertEquals(0, shownError);
    }
}
