/*
 * Logs an organization user in before each test and walks from the homework pager to the lesson
 * list and on to a lesson. The static tap helper climbs from a found text view to the nearest
 * clickable ancestor, so a label can be tapped through its row. Each next screen is built by
 * Robolectric from the intent the previous screen started, which chains pager, lesson list and
 * lesson explanation by hand. One test checks through the API that confirming the switch dialog
 * set the user's target course to 2.
 */
package jp.prideno.android.presentation.activity.homework;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.activity.dailylesson.LessonExplanationActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: the drawer's homework for an organization user: pages, the summary list, and a lesson of another course, opened from its lesson list after the switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPagerActivityTest {

    /**
     * JUnit makes a new instance of this class, and so a new rule, for every test.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        // The session is built from token preferences and the two API factories, then logged in;
        // its token is used again for the course check.
        session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        session.login("org-user", "org-pass-1");
    }

    /**
     * Walks up parents until one is clickable. That view gets the click, and it may be the given
     * view itself.
     */
    private static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void theListOpensAHomeworkWhoseLessonOfAnotherCourseOpensAfterTheSwitch() throws Exception {
        // the drawer's homework row (MenuItem.Homework) starts this intent
        HomeworkPagerActivity pager = Robolectric.buildActivity(HomeworkPagerActivity.class,
                HomeworkPagerActivity.createDefaultIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = pager.getWindow().getDecorView();
        // Waits for the first page's text before reading its lesson label.
        await(() -> ShownText.within(root, "First week") != null);
        assertEquals("Course 1 Lesson 2", ((TextView) ShownText.within(root, "Course 1 Lesson 2")).getText().toString());

        // Opens the summary list through the options menu item, not by a tap.
        shadowOf(pager).clickMenuItem(R.id.homework_detail__action_summary_list);
        await(() -> ShownText.within(root, "Warm-up") != null);
        tap(ShownText.within(root, "Warm-up"));
        await(() -> ShownText.within(root, "Course 2 Lesson 1") != null);
        tap(ShownText.within(root, "Course 2 Lesson 1"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Yes confirms the switch to the lesson's course before the lesson list is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        await(() -> shadowOf(pager).peekNextStartedActivity() != null);

        // Read back from the server, so the switch is checked where it is stored, not only on
        // screen.
        assertEquals(2, new ApiServiceFactory().createAuthenticatedApi(session.getToken()).getUser().blockingGet()
                .getTargetCourseId());
        // the lesson list of the new course opens on the homework route; its lesson opens with its contents
        LessonListActivity list = Robolectric.buildActivity(LessonListActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // Measured and laid out by hand at 1000 by 2000 so the list creates view holders; without
        // a layout, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 1, because row 0 is the header, as the other test's check shows.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        LessonExplanationActivity lesson = Robolectric.buildActivity(LessonExplanationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView title = lesson.findViewById(R.id.title_text_view);
        // contentEquals compares the shown CharSequence without converting it to a String first.
        await(() -> "Meetings".contentEquals(title.getText()));
        assertEquals("Meetings", title.getText().toString()); // lesson 3's title in its contents
    }

    /** The homework's lesson of the user's own course: the lesson list opens scrolled to that lesson's row. */
    @Test
    @Config(qualifiers = "h800dp") // a screen tall enough to show the list under its header
    public void aHomeworkLessonOpensTheLessonListAtThatLesson() throws Exception {
        HomeworkPagerActivity pager = Robolectric.buildActivity(HomeworkPagerActivity.class,
                HomeworkPagerActivity.createDefaultIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = pager.getWindow().getDecorView();
        await(() -> ShownText.within(root, "Course 1 Lesson 2") != null);
        tap(ShownText.within(root, "Course 1 Lesson 2"));
        await(() -> shadowOf(pager).peekNextStartedActivity() != null);

        LessonListActivity list = Robolectric.buildActivity(LessonListActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The layout is first waited for, since the first visible position is read from the
        // laid-out rows.
        awaitTicking(() -> rows.getChildCount() > 0);
        assertEquals(2, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition()); // lesson 2's row, under the header row
    }
}
