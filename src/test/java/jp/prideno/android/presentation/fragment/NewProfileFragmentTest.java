/*
 * Injects a NewProfilePresenter built from two recording doubles into NewProfileFragment, then
 * types nicknames and taps next, reading any alert message that appears. Each double logs its call
 * in order and answers by posting a sticky success event on the shared bus, which is what moves
 * the fragment on to onProfileNext. An empty nickname and an 11-character one must each show their
 * error alert and save nothing. A 10-character nickname saves the account first and the profile
 * second.
 */
package jp.prideno.android.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.presenter.NewProfilePresenter;
import jp.prideno.android.usecase.SettingsResetter;
import jp.prideno.android.usecase.SpeakingResultView;

/** Job 3: a new guest's profile; the nickname rules, then the account and the profile are saved. */
@RunWith(RobolectricTestRunner.class)
public class NewProfileFragmentTest {

    public static class Host extends FragmentActivity implements NewProfileFragment.NewProfileHost {
        boolean next;

        @Override
        public void onProfileBack(NewProfileFragment fragment) {
        }

        @Override
        public void onProfileNext(NewProfileFragment fragment) {
            next = true;
        }
    }

    /**
     * Records the calls in order, so the final assertion checks both which saves ran and that the
     * account came before the profile.
     */
    private final List<String> calls = new ArrayList<>();

    // The use cases answer on the event bus, as theirs do.
    private final SettingsResetter account = () -> {
        calls.add("account");
        // Posted sticky, so a subscriber that registers after the post still receives the answer.
        SharedInstanceHolder.getInstance().postSticky(new SettingsResetter.Success());
    };

    private final SpeakingResultView profile = new SpeakingResultView() {
        @Override
        public void show(String nickname, boolean male, boolean mailMagazine) {
            // Records the nickname and both flags separated by spaces. With newInstance(false,
            // false) the test expects "true true" here.
            calls.add(nickname + " " + male + " " + mailMagazine);
            SharedInstanceHolder.getInstance().postSticky(new SpeakingResultView.Shown());
        }

        @Override
        public void dismiss() {
        }
    };

    private String save(Host host, String nickname) {
        EditText name = host.findViewById(R.id.name_edit_text);
        name.setText(nickname);
        host.findViewById(R.id.next_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog is showing. The latest dialog stays reachable after
        // dismissal, so the isShowing check is what tells an old error apart from a new one.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void nicknameIsCheckedThenAccountAndProfileAreSaved() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewProfileFragment fragment = NewProfileFragment.newInstance(false, false);
        // The presenter is injected before commitNow, so the fragment uses the doubles from the
        // moment it attaches.
        NewProfileFragmentInjector.inject(fragment, new NewProfilePresenter(profile, account));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(host.getString(R.string.new_profile__error_nickname_null), save(host, ""));
        // Dismissed, so that a later save that shows no new dialog returns null instead of this
        // message.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Eleven characters is one over the accepted length; the ten-character save below goes
        // through.
        assertEquals(host.getString(R.string.new_profile__error_nickname_length), save(host, "abcdefghijk"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(calls.isEmpty());

        // Only a valid nickname reaches the presenter. The account double posts its success before
        // the profile is saved.
        save(host, "abcdefghij");
        assertEquals(List.of("account", "abcdefghij true true"), calls);
        assertTrue(host.next);
    }
}
