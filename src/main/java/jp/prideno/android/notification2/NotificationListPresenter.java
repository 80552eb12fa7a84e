/*
 * Drives the notification list screen through the shared EventBus. start and reload show progress,
 * ask the refresh use case to refresh and ask the loader to fetch; the fetch result or error later
 * arrives as an event that fills the list or shows a dialog. Clicking an item may first hand it to
 * the remove use case, whose success event triggers another fetch, and then routes by the item's
 * event type. Each event handler clears the sticky copy of its event, and setFragment plus
 * register or start must come before events are expected.
 */
package jp.prideno.android.notification2;

import android.view.View;

import de.greenrobot.event.EventBus;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.domain.valueobject.NotificationCastType;
import jp.prideno.android.usecase.NotificationListContract;
import jp.prideno.android.usecase.RecordRemover;
import jp.prideno.android.usecase.RefreshUseCase;
import jp.prideno.android.presentation.fragment.notification.NotificationListFragment;

public class NotificationListPresenter {
    private NotificationListFragment fragment;
    private RefreshUseCase listUseCase;
    private NotificationListContract loader;
    private RecordRemover readUseCase;

    public NotificationListPresenter(RefreshUseCase listUseCase, NotificationListContract loader,
                                     RecordRemover readUseCase) {
        this.listUseCase = listUseCase;
        this.loader = loader;
        this.readUseCase = readUseCase;
    }

    public void setFragment(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    public void goBack() {
        fragment.goBack();
    }

    /**
     * Only Global-cast items are passed to remove. That removal reports back later through
     * RemoveSuccess, which refetches the list, while the navigation below happens at once. Home
     * and any unlisted event type both go back.
     */
    public void onNotificationClicked(NotificationInfo notification) {
        if (notification.getCastType() == NotificationCastType.Global) {
            readUseCase.remove(notification.getId());
        }

        switch (notification.getEventType()) {
            case Web:
                fragment.openUrl(notification.getDetailUrl());
                break;

            case Normal:
                fragment.openNotification(notification);
                break;

            case GetTicket:
                fragment.openPresentTickets();
                break;

            case Home:
                fragment.goBack();
                break;

            case WeeklyReport:
                fragment.openWeeklyReport();
                break;

            default:
                fragment.goBack();
                break;
        }
    }

    /**
     * Registration comes first so the events from refresh and fetch find a subscriber; repeated
     * calls do not register twice.
     */
    public void start() {
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        fragment.showProgress();
        listUseCase.refresh();
        loader.fetchNotifications();
    }

    public void unregister() {
        EventBus bus = SharedInstanceHolder.getInstance();
        bus.unregister(this);
    }

    public void reload() {
        fragment.showProgress();
        listUseCase.refresh();
        loader.fetchNotifications();
    }

    public void register() {
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * A non-empty list replaces the shown notifications. An empty one only swaps visibility, so
     * data set earlier stays in the hidden list.
     */
    public void onEventMainThread(NotificationListContract.NotificationListResult listResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(listResult);

        fragment.hideProgress();
        if (listResult.notifications.size() > 0) {
            fragment.setEmptyTextVisibility(View.GONE);
            fragment.setListVisibility(View.VISIBLE);
            fragment.setNotifications(listResult.notifications);
        } else {
            fragment.setEmptyTextVisibility(View.VISIBLE);
            fragment.setListVisibility(View.GONE);
        }
    }

    public void onEventMainThread(NotificationListContract.NotificationListError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        fragment.hideProgress();
        fragment.showConfirmDialog();
    }

    /**
     * Refetches so the list reflects the removed record.
     */
    public void onEventMainThread(RecordRemover.RemoveSuccess success) {
        SharedInstanceHolder.getInstance().removeStickyEvent(success);

        loader.fetchNotifications();
    }

    public void onEventMainThread(RecordRemover.RemoveFailure failure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);
    }

    /**
     * Refresh results are only consumed here; the list content comes from the separate fetch.
     */
    public void onEventMainThread(RefreshUseCase.RefreshSuccess success) {
        SharedInstanceHolder.getInstance().removeStickyEvent(success);
    }

    public void onEventMainThread(RefreshUseCase.RefreshFailure failure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);
    }
}
