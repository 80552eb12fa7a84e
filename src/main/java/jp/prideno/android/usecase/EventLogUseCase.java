/*
 * Contract for sending event logs. sendEventLog returns a Future for the work, and the outcome
 * types are EventLogSuccess holding the EventLog or EventLogFailure holding an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.client.ServiceHolder;

public interface EventLogUseCase {
    Future<?> sendEventLog();

    class EventLogFailure extends ServiceHolder {
        public EventLogFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class EventLogSuccess {
        public final EventLog eventLog;

        public EventLogSuccess(EventLog eventLog) {
            this.eventLog = eventLog;
        }
    }
}
