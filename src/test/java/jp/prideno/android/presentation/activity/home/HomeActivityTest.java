package jp.prideno.android.presentation.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import jp.prideno.android.R;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.presentation.activity.settings.SettingsActivity;
import jp.prideno.android.presentation.activity.studytarget.StudyTargetSettingActivity;
import jp.prideno.android.presentation.fragment.home.HomeMenuAdapter;
import jp.prideno.android.presentation.fragment.home.MenuItem;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Home: a signed-in guest's summary is loaded from the server and shown; the drawer opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ReplacementServer server;
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        session.startSession();
        // the guest has picked the first course, as the course choice does before Home opens
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signedInGuestSeesTheLoadedSummary() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView lessons = home.findViewById(R.id.total_num_of_lessons_text_view);
        await(() -> lessons.getText().length() > 0);

        // the new guest's summary: no lessons, no study time, and the load's progress bar gone
        assertEquals("0", lessons.getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.total_studied_time_hours_text_view)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.progressbar_container).getVisibility());
    }

    @Test
    public void theDrawersSettingsRowOpensSettings() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menus = home.findViewById(R.id.menus_recycler_view);
        await(() -> menus.getAdapter() != null);
        home.findViewById(R.id.drawer_toggle_view).performClick();
        await(() -> false);

        HomeMenuAdapter adapter = (HomeMenuAdapter) menus.getAdapter();
        int row = 0;
        while (adapter.getItem(row) != MenuItem.Others) {
            row++;
        }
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
        assertEquals(MenuItem.homeworkItems.length, adapter.getItemCount());
        assertEquals(1, MenuItem.Homework.getBadgeCount()); // one open homework
        assertEquals(View.VISIBLE, home.findViewById(R.id.primary_homework_view).getVisibility());
    }

    @Test
    public void aNewUsersStudyTargetTutorialLeadsToTheTargetSetting() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View tutorial = ShadowDialog.getLatestDialog().findViewById(R.id.balloon_tutorial_view);

        tutorial.performClick(); // the first message, then the target panel is pointed at
        tutorial.findViewById(R.id.tutorial_target_rect_view).performClick();

        assertEquals(StudyTargetSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
