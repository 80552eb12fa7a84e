/*
 * Shows one notification's detail. start or reload puts the fragment into a progress state and
 * asks the registrar to load the saved id; the result arrives later as an event on the shared
 * EventBus. A NotificationHolder event fills in the title, a relative date and the body parts in
 * order, while a NotificationError event shows a confirm dialog instead. setFragment must be
 * called before any method that touches the fragment, and the presenter must be registered on the
 * bus for results to reach it.
 */
package jp.prideno.android.notification2;

import android.text.format.DateFormat;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Notification;
import jp.prideno.android.usecase.NotificationRegistrar;
import jp.prideno.android.presentation.fragment.notification.NotificationFragment;

public class NotificationDetailPresenter {
    private NotificationFragment fragment;
    private NotificationRegistrar detailLoader;
    private String notificationId;

    public NotificationDetailPresenter(NotificationRegistrar detailLoader) {
        this.detailLoader = detailLoader;
    }

    public void setFragment(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    public void goBack() {
        fragment.goBack();
    }

    /**
     * Registers before triggering the load so the event posted by the registrar has a subscriber;
     * the isRegistered check keeps a second start from registering twice.
     */
    public void start(String notificationId) {
        this.notificationId = notificationId;
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        fragment.showProgress();
        detailLoader.register(notificationId);
    }

    public void unregister() {
        EventBus bus = SharedInstanceHolder.getInstance();
        bus.unregister(this);
    }

    /**
     * Reuses the id saved by the last start, which is still null if start has not run yet.
     */
    public void reload() {
        fragment.showProgress();
        detailLoader.register(notificationId);
    }

    public void register() {
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * EventBus delivers this on the main thread by its onEventMainThread naming convention, and
     * removing the sticky copy keeps this result from being delivered again later. Parts are
     * appended in list order, so handling a second result appends to what is already shown. Part
     * types outside the four cases are skipped.
     */
    public void onEventMainThread(NotificationRegistrar.NotificationHolder holder) {
        SharedInstanceHolder.getInstance().removeStickyEvent(holder);

        fragment.hideProgress();
        Notification notification = holder.notification;
        fragment.setTitle(notification.getTitle());
        fragment.setDate(formatPublishedAt(notification.getPublishedAt()));
        for (Notification.Part part : notification.getParts()) {
            switch (part.getPartType()) {
                case HEADING:
                    fragment.addBoldText(part.getBody());
                    break;
                case BODY:
                    fragment.addPlainText(part.getBody());
                    break;
                case URL:
                    fragment.addLinkText(part.getBody());
                    break;
                case IMAGE:
                    fragment.addImage(part.getBody());
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(NotificationRegistrar.NotificationError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        fragment.hideProgress();
        fragment.showConfirmDialog();
    }

    /**
     * Both times become whole days since the epoch by truncating milliseconds, so day boundaries
     * fall at UTC midnight. For example, a time 3 days before now gives a difference of 3 and the
     * within-one-week string filled with 3, and a difference of 0 gives the today string. A
     * difference of 8 or more, or a negative one for a future time, gives a yyyy.MM.dd date.
     */
    private String formatPublishedAt(long publishedAt) {
        long publishedDaysAgo = TimeUnit.MILLISECONDS.toDays(publishedAt);
        long differenceToday = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()) - publishedDaysAgo;
        if (differenceToday == 0) {
            return fragment.getString(R.string.notification__published_at_today);
        } else if (0 < differenceToday && differenceToday <= 7) {
            return fragment.getString(R.string.notification__published_at_within_one_week, differenceToday);
        } else {
            return DateFormat.format("yyyy.MM.dd", new Date(publishedAt)).toString();
        }
    }

    public void openUrl(String url) {
        fragment.openUrl(url);
    }
}
