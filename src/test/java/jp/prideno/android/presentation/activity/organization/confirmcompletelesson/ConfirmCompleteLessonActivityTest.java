/*
 * Drives the completed-lesson screen through Robolectric while signed in as an organization
 * account. Each refinement row starts a picker activity, and the helpers play that picker's part:
 * they build the started activity from its intent, tap its texts, and hand its result back with
 * receiveResult. Dates are chosen in the system date picker dialog and confirmed with its positive
 * button. The main looper is idled between steps so that posted clicks and dialog work have run
 * before anything is checked. Counts that come from the server are awaited because they arrive
 * asynchronously.
 */
package jp.prideno.android.presentation.activity.organization.confirmcompletelesson;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: an organization user's completed lessons, refined by course and lessons in their screens and by a date range. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmCompleteLessonActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Logs in as the organization account before each test, so the screen's requests run under
     * that account and not as a guest.
     */
    @Before
    public void setUp() throws Exception {
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()), new PublicAccountApiFactory(),
                new OrganizationApiFactory()).login("org-user", "org-pass-1");
    }

    /**
     * Labels usually sit inside a clickable row, so the loop walks up the parents until it reaches
     * a clickable view. It then idles the main looper so the click's posted work has run before
     * the next step.
     */
    private static void tap(Activity activity, String text) {
        View view = ShownText.within(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the row starts, taps the texts there and hands its result back. */
    private static void refine(Activity confirm, int row, String... texts) throws Exception {
        confirm.findViewById(row).performClick();
        Intent started = shadowOf(confirm).getNextStartedActivity();
        // The class comes from the captured intent's component, so whichever activity the row
        // starts is the one built, and it receives that same intent with its extras.
        Activity refine = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        for (String text : texts) {
            tap(refine, text);
        }
        // Delivers the picker's result code and data as the reply to the captured request, as if
        // the picker had finished. It must come after the taps, because the taps are what set that
        // result.
        shadowOf(confirm).receiveResult(started, shadowOf(refine).getResultCode(), shadowOf(refine).getResultIntent());
    }

    private static void pickDate(Activity confirm, int row, Calendar day) {
        confirm.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, the same as DatePicker's, so the value passes through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenCourseAndLessonAreCountedAndAStartAfterTheEndIsRefused() throws Exception {
        // the settings row ConfirmCompletedLesson starts this intent
        Activity confirm = Robolectric.buildActivity(ConfirmCompleteLessonActivity.class,
                ConfirmCompleteLessonActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = confirm.getWindow().getDecorView();
        // The first count arrives from the server after layout, so the test waits for the
        // unfiltered total before refining.
        await(() -> ShownText.within(root, "/ 4 lessons") != null);

        refine(confirm, R.id.select_course_view, "Course 1");
        refine(confirm, R.id.select_lessons_view, "Lesson 2", "Select");
        assertEquals("Lessons 2", ((TextView) confirm.findViewById(R.id.select_lessons_detail_text_view)).getText().toString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Calendar.add rolls over month and year ends, so the day after the last of a month
        // becomes the first of the next. A start date one day ahead lies after the range's end, so
        // the refine button must turn disabled.
        pickDate(confirm, R.id.select_start_date_view, tomorrow);
        assertFalse(confirm.findViewById(R.id.refine_display_button).isEnabled());

        // Moving the start back to today makes the range valid again.
        pickDate(confirm, R.id.select_start_date_view, Calendar.getInstance());
        assertTrue(confirm.findViewById(R.id.refine_display_button).isEnabled());
        confirm.findViewById(R.id.refine_display_button).performClick();
        // With one course and one lesson chosen, the refined count drops from 4 to 1. The
        // assertion that follows checks the text is really there once the wait returns.
        await(() -> ShownText.within(root, "/ 1 lessons") != null);
        assertNotNull(ShownText.within(root, "/ 1 lessons"));
    }
}
