/*
 * Contract that reports one UserReferredEventType, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.UserReferredEventType;
import network.NetworkException;

public interface UserEventReporter {
    void report(UserReferredEventType type) throws NetworkException;
}
