/*
 * Fetches the StudyTargetAchievement event log from EventLogStore on a background thread. The log
 * goes out as a sticky EventLogSuccess, or the task posts an EventLogFailure carrying an
 * ErrorKind. sendEventLog returns the task's Future, and both catch branches record the exception
 * in Crashlytics before posting the failure.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.domain.valueobject.EventLogType;
import jp.prideno.android.datasource.EventLogStore;

public class StudyTargetAchievementLogger implements EventLogUseCase {
    private EventLogStore eventLogStore;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public StudyTargetAchievementLogger(EventLogStore eventLogStore,
                                        de.greenrobot.event.EventBus eventBus) {
        // One worker thread, so repeated calls fetch and post one at a time in submission order.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.eventLogStore = eventLogStore;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> sendEventLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    EventLog eventLog = eventLogStore.fetchLog(EventLogType.StudyTargetAchievement);
                    // The fetched log is passed to EventLogSuccess without any check.
                    eventBus.postSticky(new EventLogSuccess(eventLog));
                } catch (retrofit2.HttpException e) {
                    // Here retrofit2.HttpException is also recorded in Crashlytics before it is mapped to
                    // ErrorKind.Network.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new EventLogFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new EventLogFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
