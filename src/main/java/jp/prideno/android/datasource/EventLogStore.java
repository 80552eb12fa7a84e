/*
 * Contract for event logs keyed by EventLogType: getLog and fetchLog both return an EventLog, and
 * saveLog takes only the type. All three declare NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.domain.valueobject.EventLogType;
import network.NetworkException;

public interface EventLogStore {
    EventLog getLog(EventLogType type) throws NetworkException;

    EventLog fetchLog(EventLogType type) throws NetworkException;

    void saveLog(EventLogType type) throws NetworkException;
}
