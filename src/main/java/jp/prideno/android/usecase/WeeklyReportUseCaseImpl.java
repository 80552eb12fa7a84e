/*
 * Fetches one weekly report on a single background thread and turns the outcome into a sticky
 * event. A report gives success, an HTTP 404 gives not found, and any other
 * retrofit2.HttpException gives a Network failure. A null report or any other exception gives an
 * Unknown failure. Crashlytics logging happens only on the Unknown paths.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.WeeklyReport;
import jp.prideno.android.datasource.WeeklyReportSource;

public class WeeklyReportUseCaseImpl implements WeeklyReportUseCase {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private WeeklyReportSource weeklyReportRepository;
    private de.greenrobot.event.EventBus eventBus;

    public WeeklyReportUseCaseImpl(WeeklyReportSource weeklyReportRepository, de.greenrobot.event.EventBus eventBus) {
        this.weeklyReportRepository = weeklyReportRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadWeeklyReport(final int year, final int week) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WeeklyReport weeklyReport = weeklyReportRepository.getWeeklyReport(year, week);
                    // A null report is not treated as not found. It is logged and reported as
                    // Unknown, the same as an unexpected exception.
                    if (weeklyReport != null) {
                        eventBus.postSticky(new WeeklyReportSuccess(weeklyReport));
                        return;
                    }

                    FirebaseCrashlytics.getInstance().recordException(new Exception("WeeklyReport is null"));
                    eventBus.postSticky(new WeeklyReportFailure(ErrorKind.Unknown));
                    return;
                } catch (retrofit2.HttpException e) {
                    // Only an HTTP 404 becomes NotFound. The null check keeps a retrofit2.HttpException with no
                    // response from throwing.
                    if (e.response() != null && e.response().code() == 404) {
                        eventBus.postSticky(new WeeklyReportNotFound());
                        return;
                    }
                    // Every other retrofit2.HttpException is a Network failure.
                    eventBus.postSticky(new WeeklyReportFailure(ErrorKind.Network));
                    return;
                } catch (Exception e) {
                    // Catches everything else, including runtime exceptions from the source, so
                    // the Future completes normally and subscribers still receive a failure event.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new WeeklyReportFailure(ErrorKind.Unknown));
                    return;
                }
            }
        });
    }
}
