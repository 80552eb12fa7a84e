/*
 * Fetches the weekly report for a given year and week from the server in one blocking request,
 * authenticated with the current session token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.WeeklyReportSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.WeeklyReport;
import jp.prideno.android.infra.api.response.WeeklyReportResponse;

public class WeeklyReportLoader implements WeeklyReportSource {
    private ApiServiceFactory apiFactory;
    private AuthStore session;

    public WeeklyReportLoader(ApiServiceFactory apiFactory, AuthStore session) {
        this.apiFactory = apiFactory;
        this.session = session;
    }

    @Override
    public WeeklyReport getWeeklyReport(int year, int week) throws retrofit2.HttpException {
        // year and week are passed to the API unchanged, and blockingGet waits for the response
        // and rethrows any request error.
        WeeklyReportResponse response = apiFactory.createAuthenticatedApi(session.getToken()).getWeeklyReport(year, week).blockingGet();
        return response.getWeeklyReport();
    }
}
