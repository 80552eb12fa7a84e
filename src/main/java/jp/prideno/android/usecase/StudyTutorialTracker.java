/*
 * Reads and saves tutorial and home-visit event logs through EventLogStore, reports a home visit
 * through UserEventReporter, and reads or clears flags on ListeningPlayer. The Future-returning
 * methods queue their work on one shared single-thread executor, so a load submitted after a save
 * runs only once that save has finished. Load methods report results as sticky EventBus events.
 * saveSettingTutorialLog, saveDetailTutorialLog and reportHomeVisited post nothing and only record
 * failures to Crashlytics. clearVisitedFlags and hasPendingLogs run directly on the caller's
 * thread.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.EventLogStore;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.UserEventReporter;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.domain.valueobject.EventLogType;
import jp.prideno.android.domain.valueobject.UserReferredEventType;
import jp.prideno.android.download.ErrorKind;

public class StudyTutorialTracker implements EventLogTasks {

    private ExecutorService executor;

    private ListeningPlayer settingsRepository;
    private EventLogStore eventLogRepository;
    private UserEventReporter referralRepository;

    private de.greenrobot.event.EventBus eventBus;


    public StudyTutorialTracker(ListeningPlayer settingsRepository, EventLogStore eventLogRepository, UserEventReporter referralRepository, de.greenrobot.event.EventBus eventBus) {
        // One worker thread serves all the Future-returning methods, so a slow network call delays
        // every task queued behind it.
        executor = Executors.newSingleThreadScheduledExecutor();

        this.settingsRepository = settingsRepository;
        this.eventLogRepository = eventLogRepository;
        this.referralRepository = referralRepository;

        this.eventBus = eventBus;
    }


    @Override
    public Future<?> loadDetailTutorialLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    EventLog log = eventLogRepository.getLog(EventLogType.StudyTargetDetailTutorial);

                    eventBus.postSticky(new EventLogHolder(log));
                } catch (retrofit2.HttpException e) {
                    // Neither failure here is recorded to Crashlytics; only the ErrorKind in the
                    // posted LogSendError tells the two cases apart.
                    eventBus.postSticky(new LogSendError(ErrorKind.Network));
                } catch (Exception e) {
                    eventBus.postSticky(new LogSendError(ErrorKind.Unknown));
                }
            }
        });
    }


    @Override
    public Future<?> loadHomeVisitedInThisWeekLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    EventLog log = eventLogRepository.fetchLog(EventLogType.HomeVisitedInThisWeek);

                    // A null log from fetchLog makes log.exists() throw NullPointerException,
                    // which the generic catch records and reports as LogUploadError(Unknown). The
                    // event carries only whether the log exists, not the log itself.
                    eventBus.postSticky(new ForceSyncRequest(log.exists()));
                } catch (retrofit2.HttpException e) {
                    // Unlike the getLog-based loads, both catch branches here record the exception
                    // before posting.
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new LogUploadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new LogUploadError(ErrorKind.Unknown));
                }
            }
        });
    }


    @Override
    public Future<?> reportHomeVisited() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures are recorded and swallowed, and no event is posted either way, so
                    // the caller learns of completion only through the returned Future.
                    referralRepository.report(UserReferredEventType.HomeVisited);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }


    @Override
    public void clearVisitedFlags() {
        // Runs synchronously rather than on the executor, so it can run while queued tasks are
        // still pending.
        settingsRepository.clear();
    }


    @Override
    public boolean hasPendingLogs() {
        // Also synchronous: the result is whatever the ListeningPlayer flag reports, and no event
        // is posted.
        return settingsRepository.isStartCalculatingUserAbilityDialogShown();
    }


    @Override
    public Future<?> saveSettingTutorialLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both catch branches do the same thing, so any exception, network or not, is
                    // recorded and then dropped.
                    eventLogRepository.saveLog(EventLogType.StudyTargetSettingTutorial);
                } catch (retrofit2.HttpException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }


    @Override
    public Future<?> loadSettingTutorialLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as loadDetailTutorialLog but for StudyTargetSettingTutorial:
                    // errors post LogSendError and are not recorded.
                    EventLog log = eventLogRepository.getLog(EventLogType.StudyTargetSettingTutorial);

                    eventBus.postSticky(new EventLogHolder(log));
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new LogSendError(ErrorKind.Network));
                } catch (Exception e) {
                    eventBus.postSticky(new LogSendError(ErrorKind.Unknown));
                }
            }
        });
    }


    /**
     * Saves StudyTargetDetailTutorial. Like saveSettingTutorialLog, it sends nothing and only records
     * failures.
     */
    @Override
    public Future<?> saveDetailTutorialLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    eventLogRepository.saveLog(EventLogType.StudyTargetDetailTutorial);
                } catch (retrofit2.HttpException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }


    @Override
    public Future<?> saveHomeVisitedInThisWeekLog() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // NothingToSend is posted only after saveLog returns. A failure posts
                    // LogFetchError instead and is recorded in both the network and the generic
                    // case.
                    eventLogRepository.saveLog(EventLogType.HomeVisitedInThisWeek);

                    eventBus.postSticky(new NothingToSend());
                } catch (retrofit2.HttpException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new LogFetchError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new LogFetchError(ErrorKind.Unknown));
                }
            }
        });
    }
}
