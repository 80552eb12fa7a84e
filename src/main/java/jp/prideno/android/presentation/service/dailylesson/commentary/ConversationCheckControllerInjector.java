/*
 * Assigns the player straight into the service's package-private field, so
 * ConversationCheckService.onCreate finds it set and skips its own injection.
 */
package jp.prideno.android.presentation.service.dailylesson.commentary;

import jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPlayer;

public final class ConversationCheckControllerInjector {
    public static void inject(ConversationCheckService service, ConversationCheckPlayer controller) {
        service.controller = controller;
    }
}
