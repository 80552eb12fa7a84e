/*
 * Declares the event-log operations for tutorial flags and weekly home visits, along with the
 * payload, marker and error types that go with them. Save, load and report calls return a Future
 * for the submitted work, while clearVisitedFlags and hasPendingLogs answer directly. The three
 * error types each pass an ErrorKind to the ServiceHolder constructor and differ only by type,
 * which keeps fetch, send and upload failures apart. ForceSyncRequest carries a single boolean
 * flag.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.download.ErrorKind;

public interface EventLogTasks {

    Future<?> loadDetailTutorialLog();

    Future<?> loadHomeVisitedInThisWeekLog();

    Future<?> reportHomeVisited();

    Future<?> saveSettingTutorialLog();

    Future<?> loadSettingTutorialLog();

    Future<?> saveDetailTutorialLog();

    void clearVisitedFlags();

    Future<?> saveHomeVisitedInThisWeekLog();

    boolean hasPendingLogs();

    class EventLogHolder {

        public final EventLog eventLog;

        public EventLogHolder(EventLog eventLog) {
            this.eventLog = eventLog;
        }

    }

    class NothingToSend {}

    class LogFetchError extends ServiceHolder {

        public LogFetchError(ErrorKind error) {
            super(error);
        }

    }

    class LogSendError extends ServiceHolder {

        public LogSendError(ErrorKind error) {
            super(error);
        }

    }

    class LogUploadError extends ServiceHolder {

        public LogUploadError(ErrorKind error) {
            super(error);
        }

    }

    class ForceSyncRequest {

        public final boolean forceSync;

        public ForceSyncRequest(boolean forceSync) {
            this.forceSync = forceSync;
        }

    }
}
