/*
 * Assigns the given PushTokenRegistrar straight into the service's useCase field and holds no
 * state itself.
 */
package jp.prideno.android.push;

import jp.prideno.android.usecase.PushTokenRegistrar;

public final class PushServiceInjector {

    public static void setMessageHandler(EgsFirebaseMessagingService service, PushTokenRegistrar useCase) {
        service.useCase = useCase;
    }

}
