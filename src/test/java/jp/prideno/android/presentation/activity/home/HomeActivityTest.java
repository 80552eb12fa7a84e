/*
 * Builds HomeActivity for a session whose target course is set to 1 through the authenticated API
 * before each test, then checks what the loaded screen shows and where its taps lead. Some tests
 * log the same session in as other users first. Only the organization test then repeats the course
 * update with the token held after its login. Started screens are checked by the class name of the
 * next started intent.
 */
package jp.prideno.android.presentation.activity.home;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.presentation.activity.settings.SettingsActivity;
import jp.prideno.android.presentation.activity.studytarget.StudyTargetSettingActivity;
import jp.prideno.android.presentation.fragment.home.HomeMenuAdapter;
import jp.prideno.android.presentation.fragment.home.MenuItem;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home: a signed-in guest's summary is loaded from the server and shown; the drawer opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit makes a new instance of this class, and so a new rule, for every test.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    /**
     * Kept so that tests can log the same session in as another user and read its new token.
     */
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = guestSession();
        // the guest has picked the first course, as the course choice does before Home opens
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
    }

    @Test
    public void signedInGuestSeesTheLoadedSummary() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView lessons = home.findViewById(R.id.total_num_of_lessons_text_view);
        // Waits until the count has any text at all, then checks that the text is 0.
        await(() -> lessons.getText().length() > 0);

        // the new guest's summary: no lessons, no study time, and the load's progress bar gone
        assertEquals("0", lessons.getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.total_studied_time_hours_text_view)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.progressbar_container).getVisibility());

        // The panel is found by its shown text, so the target value set for a new guest is part of
        // what is checked.
        ShownText.tap(home, "Target 0 h 15 min"); // the target panel opens the target setting
        assertEquals(StudyTargetSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawersSettingsRowOpensSettings() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menus = home.findViewById(R.id.menus_recycler_view);
        await(() -> menus.getAdapter() != null);
        home.findViewById(R.id.drawer_toggle_view).performClick();
        // The condition never holds, so this call only lets time pass while the drawer opens.
        await(300, () -> false);

        HomeMenuAdapter adapter = (HomeMenuAdapter) menus.getAdapter();
        int row = 0;
        // Finds the first row whose item is MenuItem.Others, the row that opens the settings.
        while (adapter.getItem(row) != MenuItem.Others) {
            row++;
        }
        // A view holder exists only for laid-out rows, so the row is scrolled to and then waited
        // for before its view is clicked.
        menus.scrollToPosition(row);
        final int settingsRow = row;
        await(() -> menus.findViewHolderForAdapterPosition(settingsRow) != null);
        menus.findViewHolderForAdapterPosition(row).itemView.performClick();

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrganizationUsersDrawerHasTheHomeworkRowAndHomeItsPrimaryHomework() throws Exception {
        session.login("org-user", "org-pass-1");
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menus = home.findViewById(R.id.menus_recycler_view);
        await(() -> menus.getAdapter() != null);

        HomeMenuAdapter adapter = (HomeMenuAdapter) menus.getAdapter();
        // For this user the drawer's row count equals the length of MenuItem.homeworkItems.
        assertEquals(MenuItem.homeworkItems.length, adapter.getItemCount());
        assertEquals(1, MenuItem.Homework.getBadgeCount()); // one open homework
        assertEquals(View.VISIBLE, home.findViewById(R.id.primary_homework_view).getVisibility());
    }

    /** A member before the ticket deadline, sent Home with the present-tickets dialog (a ticket notification's tap): its close lets Home go on to the tutorial. */
    @Test
    public void closingThePresentTicketsDialogGoesOnToTheTutorial() throws Exception {
        session.login("ticket-user", "ticket-pass-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntentWithPresentTicketDialog(RuntimeEnvironment.getApplication())).setup().get();
        // Tapping Close dismisses the present-tickets dialog; only after that does the tutorial's
        // dialog become the latest one.
        ShownText.tap(home, "Close");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.balloon_tutorial_view) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.balloon_tutorial_view));
    }

    @Test
    public void aNewUsersStudyTargetTutorialLeadsToTheTargetSetting() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // For a new guest the tutorial dialog comes up with no tap.
        await(() -> ShadowDialog.getLatestDialog() != null);
        View tutorial = ShadowDialog.getLatestDialog().findViewById(R.id.balloon_tutorial_view);

        tutorial.performClick(); // the first message, then the target panel is pointed at
        tutorial.findViewById(R.id.tutorial_target_rect_view).performClick();

        assertEquals(StudyTargetSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
