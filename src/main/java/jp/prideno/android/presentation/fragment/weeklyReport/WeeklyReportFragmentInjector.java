/*
 * Sets the fragment's presenter field directly, so onAttach skips its own injection because the
 * field is no longer null.
 */
package jp.prideno.android.presentation.fragment.weeklyReport;

import jp.prideno.android.presenter.weeklyreport.WeeklyReportPresenter;

/**
 * WeeklyReportFragmentを初期化するクラスです
 */
public final class WeeklyReportFragmentInjector {

    public static void injectPresenter(WeeklyReportFragment fragment,
                                       WeeklyReportPresenter presenter) {
        fragment.presenter = presenter;
    }
}
