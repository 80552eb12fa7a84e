/*
 * Contract returning a WeeklyReport; year and weeks are both int, so swapping them still compiles.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.WeeklyReport;
import network.NetworkException;

public interface WeeklyReportSource {
    WeeklyReport getWeeklyReport(int year, int weeks) throws NetworkException;
}
