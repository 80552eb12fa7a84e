package jp.prideno.android.notification2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.presentation.fragment.notification.NotificationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped notification is marked read when it is a global one, then opens what its type names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListPresenterTest {

    private final List<String> done = new ArrayList<>();

    private final NotificationListFragment list = new NotificationListFragment() {
        @Override
        public void openUrl(String url) {
            done.add("url " + url);
        }

        @Override
        public void openNotification(NotificationInfo info) {
            done.add("detail " + info.getId());
        }

        @Override
        public void reloadNotifications() {
            done.add("home with tickets");
        }

        @Override
        public void retry() {
            done.add("weekly report");
        }

        @Override
        public void goBack() {
            done.add("back");
        }
    };

    private NotificationInfo notification(String id, int castType, int eventType) {
        return new NotificationInfo(id, "title", 0L, false, castType, eventType, null, "https://learning.example/news/" + id);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        NotificationListPresenter presenter = new NotificationListPresenter(null, null, id -> {
            done.add("read " + id);
            return null;
        });
        presenter.setFragment(list);

        presenter.onNotificationClicked(notification("g1", 1, 2));
        presenter.onNotificationClicked(notification("u1", 2, 1));
        presenter.onNotificationClicked(notification("u2", 2, 4));
        presenter.onNotificationClicked(notification("u3", 2, 6));
        presenter.onNotificationClicked(notification("u4", 2, 3));

        assertEquals(List.of("read g1", "url https://learning.example/news/g1", "detail u1", "home with tickets",
                "weekly report", "back"), done);
    }
}
