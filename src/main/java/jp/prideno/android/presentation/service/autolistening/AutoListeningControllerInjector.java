/*
 * Assigns the playback controller straight into the service's package-private field, so
 * AutoListeningService.onCreate finds it set and skips its own injection.
 */
package jp.prideno.android.presentation.service.autolistening;

import jp.prideno.android.autolistening.presenter.AutoListeningPlaybackController;

public final class AutoListeningControllerInjector {
    public static void inject(AutoListeningService service, AutoListeningPlaybackController controller) {
        service.controller = controller;
    }
}
