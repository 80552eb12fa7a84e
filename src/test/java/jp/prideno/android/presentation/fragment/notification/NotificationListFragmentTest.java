/*
 * Shows NotificationListFragment for a guest session, waits for the three notifications the server
 * rule serves, and taps each row in turn. The host logs which callback each tap triggers, and the
 * test waits until the tapped rows are read back as read. Row 0 opens a detail, row 1 a URL and
 * row 2 the weekly report, so the type of each notification decides the callback.
 */
package jp.prideno.android.presentation.fragment.notification;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.entity.NotificationInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: the notification list comes from the server; a tapped one is marked read and opens by its type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListFragmentTest {

    public static class Host extends AppCompatActivity implements NotificationListFragment.NotificationListFragmentListener {
        /**
         * Callback labels in call order, so the assertion also checks the order of the taps.
         */
        final List<String> opened = new ArrayList<>();

        public void onNotificationSelected(NotificationListFragment fragment, NotificationInfo info) {
            opened.add("detail " + info.getId());
        }

        public void onBackRequested(NotificationListFragment fragment) {
            opened.add("back");
        }

        public void onUrlRequested(NotificationListFragment fragment, String url) {
            opened.add("url " + url);
        }

        public void onWeeklyReportRequested(NotificationListFragment fragment) {
            opened.add("weekly report");
        }

        public void onPresentTicketsRequested(NotificationListFragment fragment) {
            opened.add("home with tickets");
        }
    }

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // A guest session must exist before the fragment asks the server for notifications.
        guestSession();
    }

    /**
     * Reads through whatever adapter the list holds at the moment, so data reloaded after a tap is
     * seen.
     */
    private static NotificationInfo item(ListView list, int position) {
        return (NotificationInfo) list.getAdapter().getItem(position);
    }

    @Test
    public void tappedNotificationIsReadAndOpened() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // AppCompat widgets need an AppCompat theme, set before setup() creates the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Host host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NotificationListFragment.newInstance()).commitNow();
        ListView list = host.findViewById(R.id.notification_list_view);
        // Waits until the adapter exists and holds exactly the three served notifications.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("n1", item(list, 0).getId());

        // Taps rows 0, 1 and 2 with no view; the position and the id passed are the same number.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        // Marking as read goes to the server, so the wait is for the read flags of rows 0 and 2.
        await(() -> list.getAdapter() != null && item(list, 0).isRead() && item(list, 2).isRead());

        assertEquals(List.of("detail n1", "url https://learning.example/information/business-basics/", "weekly report"), host.opened);
        assertEquals(true, item(list, 0).isRead());
    }
}
