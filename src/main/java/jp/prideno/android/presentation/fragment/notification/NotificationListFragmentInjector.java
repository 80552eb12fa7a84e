package jp.prideno.android.presentation.fragment.notification;

import jp.prideno.android.notification2.NotificationListPresenter;

/**
 * Injector of NotificationListFragment.
 */
public final class NotificationListFragmentInjector {

    /**
     * Injects NotificationListPresenter.
     * @param fragment  fragment
     * @param presenter presenter
     */
    public static void injectPresenter(NotificationListFragment fragment, NotificationListPresenter presenter) {
        // Plain field assignment; it works because the field is package-private and this class
        // shares the package.
        fragment.presenter = presenter;
    }
}
