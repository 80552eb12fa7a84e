/*
 * Sets the app-integration fragment's package-visible presenter field to the given presenter,
 * replacing any previous one.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.AppIntegrationPresenter;

public final class AppIntegrationInjector {
    public static void injectPresenter(AppIntegrationFragment fragment, AppIntegrationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
