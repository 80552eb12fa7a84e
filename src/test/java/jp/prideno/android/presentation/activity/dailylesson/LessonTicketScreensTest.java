/*
 * Signs in as a member account before the test, then opens two courses' lesson lists in turn. In
 * the first course, tapping a locked lesson shows the consume-ticket dialog, and confirming it
 * opens the lesson's explanation. In the second, a locked lesson shows the no-free-lesson dialog
 * instead. The order of the halves matters: the second expects refusal only because the first has
 * already spent the ticket. The helpers chooseCourse, tapLesson and dialog repeat the clicks and
 * lookups that both halves need.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;

/** A member with one lesson ticket spends it on a locked lesson, and is then refused the next locked one. */
@RunWith(RobolectricTestRunner.class)
public class LessonTicketScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // Builds the session from the token preferences and the two API factories and signs in, so
        // the screens below act as this member rather than as a guest.
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).login("ticket-user", "ticket-pass-1");
    }

    /** Selects the course of this row of the course list and opens the lesson list it leads to. */
    private static LessonListActivity chooseCourse(int row) throws InterruptedException {
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class,
                CourseListActivity.createIntent(RuntimeEnvironment.getApplication(), CourseListActivity.FromScreen.LessonList)).setup().get();
        ListView list = courses.findViewById(R.id.list_view);
        // The row to click must exist, so the list needs more than row rows; for example, row 2
        // needs at least three.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // Position and id are both the row number.
        list.performItemClick(null, row, row);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        // The member status is given about 50 × 10 ms = 500 ms in real time, with its posted
        // results run on the main looper, before the button is tapped.
        for (int i = 0; i < 50; i++) { // the member status comes first
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        detail.findViewById(R.id.select_course_button).performClick();
        // Unlike DailyLessonScreensTest.chooseFirstCourse, no registration dialog is handled: this
        // waits only for a started screen.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        LessonListActivity lessons = Robolectric.buildActivity(LessonListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView recycler = lessons.findViewById(R.id.recycler_view);
        // At least two lessons must be listed before the list is returned.
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 1);
        return lessons;
    }

    private static void tapLesson(LessonListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying the list out at 1000 × 2000 px creates view holders for the rows
        // that fit. A position outside that height would give a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static DialogFragment dialog(LessonListActivity activity, String tag) {
        // Returns null while no fragment carries the tag, because findFragmentByTag does.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aTicketOpensALockedLessonAndWithNoneLeftTheNextIsRefused() throws Exception {
        LessonListActivity first = chooseCourse(1);
        tapLesson(first, 3); // the course's third lesson is locked
        // The fragment can be found before its Dialog exists, because getDialog is null until the
        // dialog is created, so the test waits for both.
        await(() -> dialog(first, "consumeTicketDialog") != null && dialog(first, "consumeTicketDialog").getDialog() != null);
        dialog(first, "consumeTicketDialog").getDialog().findViewById(R.id.confirm_button).performClick();
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(LessonExplanationActivity.class.getName(), opened.getComponent().getClassName());
        TextView title = Robolectric.buildActivity(LessonExplanationActivity.class, opened).setup().get().findViewById(R.id.title_text_view);
        // contentEquals compares the CharSequence directly. The wait ends when the title switches
        // from its initial text to the loaded one.
        await(() -> "Shopping".contentEquals(title.getText()));
        assertEquals("Shopping", title.getText().toString()); // the lesson's title in its contents

        // A fresh course list is built; the row chosen here is 2.
        LessonListActivity second = chooseCourse(2);
        tapLesson(second, 1); // the second course's first lesson is locked too, and the one ticket is spent
        // Only the fragment's presence is waited for and asserted; its Dialog is not checked.
        await(() -> dialog(second, "noFreeLessonDialog") != null);
        assertNotNull(dialog(second, "noFreeLessonDialog"));
    }
}
