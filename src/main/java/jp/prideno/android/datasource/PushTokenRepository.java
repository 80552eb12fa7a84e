package jp.prideno.android.datasource;

import io.reactivex.Completable;
import jp.prideno.android.domain.valueobject.PushToken;

/**
 * Registers the device's push token with the notification service.
 */
public interface PushTokenRepository {
    Completable registerPushToken(PushToken pushToken);
}
