package jp.prideno.android.presentation.fragment.notification;

import jp.prideno.android.notification2.NotificationDetailPresenter;

/**
 * Injector of NotificationFragment.
 */
public final class NotificationFragmentInjector {

    /**
     * Injects NotificationDetailPresenter.
     * @param fragment  fragment
     * @param presenter presenter
     */
    public static void injectPresenter(NotificationFragment fragment, NotificationDetailPresenter presenter) {
        // Plain field assignment; it works because the field is package-private and this class
        // shares the package.
        fragment.presenter = presenter;
    }
}
