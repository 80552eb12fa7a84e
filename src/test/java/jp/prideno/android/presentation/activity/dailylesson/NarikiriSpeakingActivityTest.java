/*
 * Tests the narikiri speaking screen from a lesson reached the way a user reaches it, through
 * DailyLessonScreensTest.chooseFirstCourse and the lesson list. Most tests open the character
 * choice with openCharacterChoice, then advance step by step with the next button: characters,
 * subtitle language, then the lines. Each step waits with awaitTicking until its view appears. The
 * lines are spoken through Robolectric's microphone, using pcm built from the Microphone helpers
 * and fed in by say. Recording is granted at the end of setUp, and the refusal test denies it
 * again. The last test uses PhraseTextView on its own, with the activity only as its context.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingBonus;
import jp.prideno.android.domain.valueobject.SubtitleLanguage;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.NarikiriSpeakingActivity;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.ResultActivity;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseTextView;

/** Narikiri speaking from the lesson: characters, subtitles, the lines spoken into the mic, replay and the posted result. */
@RunWith(RobolectricTestRunner.class)
public class NarikiriSpeakingActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // The guest session must exist before chooseFirstCourse builds the course list under it.
        guestSession();
        // the user chooses the course and taps lesson 1 on the lesson list, which downloads it and makes it current
        LessonListActivity lessons = Robolectric.buildActivity(LessonListActivity.class, DailyLessonScreensTest.chooseFirstCourse()).setup().get();
        RecyclerView list = lessons.findViewById(R.id.recycler_view);
        awaitTicking(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Taps lesson 1, at adapter position 1, after a measure and layout have created its view
        // holder.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitTicking(() -> shadowOf(lessons).peekNextStartedActivity() != null);
        // The explanation intent is only taken off the queue, not built; the tests build
        // NarikiriSpeakingActivity directly.
        shadowOf(lessons).getNextStartedActivity(); // the lesson's explanation, whose item opens the speaking
        // With recording granted, the start button can go on without a permission prompt.
        // aRefusedMicrophoneIsExplainedThenPointsToTheSettings overrides this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static NarikiriSpeakingActivity openCharacterChoice() throws InterruptedException {
        // Built without an intent.
        NarikiriSpeakingActivity activity = Robolectric.buildActivity(NarikiriSpeakingActivity.class).setup().get();
        awaitTicking(() -> activity.findViewById(R.id.start_button) != null);
        activity.findViewById(R.id.start_button).performClick();
        // The choice is ready once the grid lists exactly two characters.
        awaitTicking(() -> activity.findViewById(R.id.grid_view) != null && ((GridView) activity.findViewById(R.id.grid_view)).getCount() == 2);
        return activity;
    }

    @Test
    public void theCharacterChoiceStartsWithAllAndNoneChosenKeepsNextDisabled() throws Exception {
        NarikiriSpeakingActivity activity = openCharacterChoice();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertTrue(activity.findViewById(R.id.next_button).isEnabled());
        // Each click toggles one character off; after both clicks, none is chosen.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertFalse(activity.findViewById(R.id.next_button).isEnabled());
    }

    /** Closing a training pauses it: the pause dialog offers to continue or to stop, and stop leaves the training. */
    @Test
    public void closingPausesAndStopLeavesTheTraining() throws Exception {
        NarikiriSpeakingActivity activity = openCharacterChoice();
        LessonToolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the close menu item as if it were tapped in the toolbar.
        toolbar.getMenu().performIdentifierAction(R.id.action_close, 0);
        // The pause dialog fragment is added under the tag "show".
        awaitTicking(() -> activity.getSupportFragmentManager().findFragmentByTag("show") != null);
        android.app.Dialog pause = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("show")).getDialog();
        assertEquals(activity.getString(R.string.pause__continue), ((TextView) pause.findViewById(R.id.first_button)).getText().toString());
        // The first button continues the training; the second stops it.
        pause.findViewById(R.id.second_button).performClick(); // stop
        assertTrue(activity.isFinishing());
    }

    @Test
    public void japaneseSubtitlesShowTheLinesInJapanese() throws Exception {
        NarikiriSpeakingActivity activity = openCharacterChoice();
        activity.findViewById(R.id.next_button).performClick();
        awaitTicking(() -> activity.findViewById(R.id.list_view) != null);
        ListView languages = activity.findViewById(R.id.list_view);
        // Position 1 of the language list is Japanese, and it is the one clicked next.
        assertEquals(activity.getString(R.string.dailylesson_narikiri_select_subtitle_laungage__japanese_title),
                ((SubtitleLanguage) languages.getItemAtPosition(1)).getTitle(activity));
        languages.performItemClick(null, 1, 1);
        activity.findViewById(R.id.next_button).performClick();
        // The footer being shown marks the lines screen.
        awaitTicking(() -> activity.findViewById(R.id.footer_container) != null && activity.findViewById(R.id.footer_container).isShown());
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views whose text contains this line; exactly one must
        // show it.
        activity.getWindow().getDecorView().findViewsWithText(shown, "こんにちは、ケンです。", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    /** The user refuses the microphone: once, the opening tells why; for good, it offers the app's settings. */
    @Test
    public void aRefusedMicrophoneIsExplainedThenPointsToTheSettings() throws Exception {
        // Denying here overrides the grant made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        NarikiriSpeakingActivity activity = Robolectric.buildActivity(NarikiriSpeakingActivity.class).setup().get();
        awaitTicking(() -> activity.findViewById(R.id.start_button) != null);
        // The first round lets the app show a rationale and the second does not, so the two
        // refusals reach both branches.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale);
            activity.findViewById(R.id.start_button).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // Robolectric records the request without answering it, so the denial is delivered by
            // hand, reusing the recorded request code and permissions.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The explanation for the refusal is shown as a toast.
        assertEquals(activity.getString(R.string.dailylesson_narikiri_speaking_opening__mic_permission_is_off),
                ShadowToast.getTextOfLatestToast());
        // The dialog shown last offers the app's settings.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dailylesson_narikiri_speaking_opening__should_set_mic_permission),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        // Draining every started intent here means the final check sees only the one started by
        // the positive button.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the system's permission prompts
        }
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Says the current line into the mic (Robolectric's microphone hears pcm) and waits for the screen's answer. */
    private static void say(NarikiriSpeakingActivity activity, byte[] pcm, BooleanSupplier answered) throws InterruptedException {
        // The pcm is queued for the microphone before the tap that starts listening.
        speak(pcm);
        ViewGroup mic = activity.findViewById(R.id.recognizer_mic_view);
        // The first child of the mic view is the part that takes the tap.
        mic.getChildAt(0).performClick();
        awaitTicking(answered);
    }

    @Test
    public void aSpokenLineIsScoredOneCutShortAsksPardonAndTheResultIsPosted() throws Exception {
        NarikiriSpeakingActivity activity = openCharacterChoice();
        activity.findViewById(R.id.next_button).performClick(); // Ken and Amy: both lines are the user's
        awaitTicking(() -> activity.findViewById(R.id.list_view) != null);
        activity.findViewById(R.id.next_button).performClick(); // subtitles as chosen
        awaitTicking(() -> activity.findViewById(R.id.footer_container) != null && activity.findViewById(R.id.footer_container).isShown());

        FragmentManager screens = activity.getSupportFragmentManager();
        // A tone of 1200 between two silences is heard as a full line. The line counts as answered
        // once the your-voice button is present and enabled.
        say(activity, join(silence(300), tone(1200), silence(1000)), () -> activity.findViewById(R.id.your_voice_button) != null
                && activity.findViewById(R.id.your_voice_button).isEnabled());
        activity.findViewById(R.id.next_button).performClick();
        // The same shape with a tone of only 200 instead of 1200 makes the screen ask for pardon.
        say(activity, join(silence(300), tone(200), silence(1000)), () -> screens.findFragmentByTag("pardonDialog") != null); // cut short
        assertTrue(((DialogFragment) screens.findFragmentByTag("pardonDialog")).getDialog().isShowing());
        ((DialogFragment) screens.findFragmentByTag("pardonDialog")).dismiss();
        activity.findViewById(R.id.next_button).performClick();

        // After the last line, the replay list appears.
        awaitTicking(() -> activity.findViewById(R.id.result_recycler_view) != null);
        RecyclerView replay = activity.findViewById(R.id.result_recycler_view);
        // Measuring and laying out creates the replay rows, so getChildAt(0) finds Ken's line.
        replay.measure(0, 0);
        replay.layout(0, 0, 1000, 2000);
        assertEquals(RecognizeSpeakingBonus.Great.getName(activity), // every word of Ken's line scored 1.0
                ((TextView) replay.getChildAt(0).findViewById(R.id.result_text_view)).getText().toString());
        activity.findViewById(R.id.next_button).performClick();
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The score travels to the result screen under the key "NARIKIRI_SPEAKING_SCORE".
        NarikiriSpeakingScore score = result.getParcelableExtra("NARIKIRI_SPEAKING_SCORE");
        assertEquals(80, score.getScore()); // the server's score of both lines: Ken's, confidence 1.0, and Amy's cut short, 0.6
    }

    /** Mispronounced words are shown boxed; a boxed word that would overflow the row starts the next row instead of being cut off. */
    @Test
    public void aMispronouncedWordThatOverflowsTheRowStartsTheNext() throws Exception {
        NarikiriSpeakingActivity activity = Robolectric.buildActivity(NarikiriSpeakingActivity.class).setup().get();
        // Both words carry the same error, so both are drawn boxed.
        PhonemeError error = new PhonemeError(0, "reason", "commentary", "1", 0.5f);
        List<PhraseTextView.PhraseWord> words = Arrays.asList(
                new PhraseTextView.PhraseWord("Nice", error, false), new PhraseTextView.PhraseWord("meeting", error, false));
        PhraseTextView phrase = new PhraseTextView(activity, null);
        // The view is measured before setWords and again after, in the same order used below at
        // the narrow width. At 10000 px, both words share row 0.
        phrase.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        phrase.setWords(words);
        phrase.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        ViewGroup row = (ViewGroup) phrase.getChildAt(0);
        // The sum is the width that both words need on one row; for example, with widths 100 and
        // 140 and margins of 5 on each side, the sum is 260.
        int shown = 0; // the words as drawn, boxes and margins included
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) row.getChildAt(i).getLayoutParams();
            shown += lp.leftMargin + row.getChildAt(i).getMeasuredWidth() + lp.rightMargin;
        }

        // One pixel less than the two words need (259 in the example), so the pair cannot share a
        // row.
        phrase.measure(View.MeasureSpec.makeMeasureSpec(shown - 1, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        phrase.setWords(words);
        // Two rows means two children of the phrase view.
        assertEquals("the second word moves to a row of its own", 2, phrase.getChildCount());
    }
}
