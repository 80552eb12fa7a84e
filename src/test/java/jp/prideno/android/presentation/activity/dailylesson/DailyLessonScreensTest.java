/*
 * Walks the daily lesson screens in order, from the course list to the course detail, the lesson
 * list and a lesson's explanation. Each screen is built from the intent the previous one recorded.
 * chooseFirstCourse is the shared first half: it also serves NarikiriSpeakingActivityTest, and it
 * stores the course it passed on in the static chosen field. The first test reads that field
 * afterwards to check the lesson list's title, so chosen is only meaningful after a call to
 * chooseFirstCourse.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.entity.Course;

/** The daily lesson's course list and lesson list, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DailyLessonScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Holds the course from the latest chooseFirstCourse call. It is static because that method is
     * static, and it keeps its value from one test to the next.
     */
    private static Course chosen;

    @Before
    public void setUp() throws Exception {
        guestSession();
    }

    /** Chooses the first course of the list on its detail screen (a non-member puts off registering); returns what the choice starts. */
    static Intent chooseFirstCourse() throws InterruptedException {
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class,
                CourseListActivity.createIntent(RuntimeEnvironment.getApplication(), CourseListActivity.FromScreen.LessonList)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Position 1 is clicked, so the list needs more than one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Reads the course back from the detail intent under the key "Course". That is the value
        // the lesson list's title is later compared with.
        chosen = detail.getParcelableExtra("Course");

        CourseDetailActivity detailActivity = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        // Each round sleeps so that background work can progress in real time, then runs whatever
        // it has posted to the main looper. That is about 50 × 10 ms = 500 ms in all before the
        // button is pressed.
        for (int i = 0; i < 50; i++) { // the member status comes first: a new user is not a member
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        detailActivity.findViewById(R.id.select_course_button).performClick();
        // The choice leads either to a dialog or straight to a started screen, so the wait accepts
        // either one.
        await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(detailActivity).peekNextStartedActivity() != null);
        // The dialog is only dismissed when one appeared; otherwise the next screen was already
        // started.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.denied_registration_button).performClick(); // registers later
        }
        // After the dialog's button, the next screen may be started later, so the test waits for
        // it again.
        await(() -> shadowOf(detailActivity).peekNextStartedActivity() != null);
        // The waits use peek, which leaves the intent queued; this call removes it and returns it.
        return shadowOf(detailActivity).getNextStartedActivity();
    }

    @Test
    public void aCourseChosenOnItsDetailOpensTheLessonListOfItsLessons() throws Exception {
        Intent lessons = chooseFirstCourse();
        assertEquals(LessonListActivity.class.getName(), lessons.getComponent().getClassName());
        LessonListActivity activity = Robolectric.buildActivity(LessonListActivity.class, lessons).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 1 is clicked in the other test, so both tests wait for at least two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The lesson list's title must be the name of the course that chooseFirstCourse passed on.
        assertEquals(chosen.getName(), ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void aTappedLessonOpensItsExplanation() throws Exception {
        LessonListActivity activity = Robolectric.buildActivity(LessonListActivity.class, chooseFirstCourse()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // A RecyclerView creates view holders only once it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent explanation = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonExplanationActivity.class.getName(), explanation.getComponent().getClassName());

        LessonExplanationActivity explanationActivity = Robolectric.buildActivity(LessonExplanationActivity.class, explanation).setup().get();
        TextView title = explanationActivity.findViewById(R.id.title_text_view);
        String placeholder = explanationActivity.getString(R.string.lesson_label__title_text_view);
        // The title starts as the placeholder string and changes once the lesson's contents
        // arrive, so the test waits for it to differ from that string.
        await(() -> !placeholder.equals(title.getText().toString()));
        assertEquals("Greetings", title.getText().toString()); // the title of the lesson's contents on the server
    }
}
