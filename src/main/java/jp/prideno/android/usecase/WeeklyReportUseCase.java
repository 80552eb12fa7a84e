/*
 * Contract for loading the report for a given year and week in the background. The outcomes are
 * WeeklyReportSuccess with the report, WeeklyReportNotFound, or WeeklyReportFailure with an
 * ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.WeeklyReport;
import jp.prideno.android.client.ServiceHolder;

public interface WeeklyReportUseCase {

    Future<?> loadWeeklyReport(int year, int week);

    class WeeklyReportSuccess {
        public final WeeklyReport weeklyReport;

        public WeeklyReportSuccess(WeeklyReport weeklyReport) {
            this.weeklyReport = weeklyReport;
        }
    }

    class WeeklyReportNotFound {
    }

    class WeeklyReportFailure extends ServiceHolder {
        public WeeklyReportFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

}
