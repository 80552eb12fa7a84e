/*
 * Checks the phoneme error dialog used in role-play speaking. Given a reason, the spoken word, a
 * commentary and a movie id, the dialog shows the word inside the teacher message, the reason and
 * the commentary. It passes the movie id to the host when the link is tapped and removes itself on
 * OK. The commentary comes from ErrorTracerMessages for a tracer code, so the test also ties that
 * lookup to an entry of the phoneme_error_messages array.
 */
package jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.R;
import jp.prideno.android.util.ErrorTracerMessages;

/** Role-play speaking: a mispronounced word opens the phoneme error dialog with the reason and the app's commentary. */
@RunWith(RobolectricTestRunner.class)
public class PhonemeErrorDialogTest {

    /**
     * Receives the movie link callback and records the id it was given.
     */
    public static class Host extends FragmentActivity implements PhonemeErrorDialog.CommentaryMovieLinkClickListener {
        String movie;

        @Override
        public void onMovieLinkClicked(String movieReferenceId) {
            movie = movieReferenceId;
        }
    }

    /**
     * Reads a TextView's text from the dialog as a plain string.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wordReasonAndCommentaryAreShownAndTheMovieLinkOpens() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        String commentary = ErrorTracerMessages.getTracerMessage(host, "r-Subst-l");
        PhonemeErrorDialog shown = PhonemeErrorDialog.newInstance(null, "r sounds like l", "rivers", commentary, "movie-7");
        shown.show(host.getSupportFragmentManager(), "PhonemeErrorDialog");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = shown.getDialog();
        // The teacher message is a format string with the word filled in, so the expected text is
        // built from the same resource and word.
        assertEquals(host.getString(R.string.dailylesson_narikiri_speaking_phoneme_error_commentary__teacher_message, "rivers"),
                text(dialog, R.id.teacher_comment_text_view));
        assertEquals("r sounds like l", text(dialog, R.id.reason_text_view));
        // The looked-up commentary must equal the array entry at that fixed position, which checks
        // both the lookup and the text shown.
        assertEquals(host.getResources().getStringArray(R.array.phoneme_error_messages)[13], text(dialog, R.id.commentary_text_view));
        // The clickable text sits inside the link view, so the click goes to that inner view.
        dialog.findViewById(R.id.commentary_movie_link_view).findViewById(R.id.movie_text_view).performClick();
        assertEquals("movie-7", host.movie);

        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no fragment with the dialog's tag remains, which shows OK removed the
        // dialog.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("PhonemeErrorDialog"));
    }
}
