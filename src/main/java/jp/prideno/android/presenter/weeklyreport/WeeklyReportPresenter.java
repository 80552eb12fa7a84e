/*
 * Loads and displays the weekly study report for the week before the current one in Tokyo time,
 * and hides lesson progress for organization users. start registers on the EventBus, shows
 * progress, requests the report by ISO week-based year and week number, and fetches the user.
 * Results arrive in main-thread handlers that fill the view or show an error. Success, not-found
 * and failure each hide the progress indicator, but content is made visible only on success.
 */
package jp.prideno.android.presenter.weeklyreport;

import de.greenrobot.event.EventBus;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.valueobject.WeeklyReport;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.weeklyReport.WeeklyReportFragment;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.UserContract;
import jp.prideno.android.usecase.WeeklyReportUseCase;

import kotlin.Pair;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.IsoFields;

public class WeeklyReportPresenter {
    private final WeeklyReportUseCase weeklyReportStore;
    private final UserContract organizationStore;
    private Tracker analytics;

    private WeeklyReportFragment view;

    public WeeklyReportPresenter(final WeeklyReportUseCase weeklyReportStore, final UserContract organizationStore, final Tracker analytics) {
        this.weeklyReportStore = weeklyReportStore;
        this.organizationStore = organizationStore;
        this.analytics = analytics;
    }

    public void setView(final WeeklyReportFragment view) {
        this.view = view;
    }

    public void start() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }

        // 週間レポートを取得
        view.showProgress();
        // Offset 1 selects the previous week, not the current one.
        showWeek(1);

        organizationStore.fetchUser(true);

        analytics.trackReproFragment(view);
    }

    public void unsubscribe() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (b.isRegistered(this)) {
            b.unregister(this);
        }
    }

    public void subscribe() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }
    }

    /**
     * Requests the same range as start, offset 1, so the week before the current one.
     */
    public void showCurrentWeek() {
        view.showProgress();
        showWeek(1);
    }

    private void showWeek(final int offset) {
        // The date is taken in the Asia/Tokyo zone, so week boundaries follow Tokyo time whatever
        // the device zone is.
        Pair<Integer, Integer> range = weekRange(LocalDate.now(ZoneId.of("Asia/Tokyo")), offset);
        weeklyReportStore.loadWeeklyReport(range.getFirst(), range.getSecond());
    }

    /**
     * Returns the ISO week-based year and week number of the date moved back by offset weeks. The
     * week-based year is used rather than the calendar year because the two differ near year ends:
     * a date in ISO week 1 moved back one week lands in week 52 or 53 of the previous week-based
     * year, and the pair reports that correctly.
     */
    Pair<Integer, Integer> weekRange(final LocalDate date, final int offset) {
        LocalDate base = date.minusWeeks(offset);
        return new Pair<>(base.get(IsoFields.WEEK_BASED_YEAR), base.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
    }

    public void close() {
        view.requestTransition();
    }

    public void onEventMainThread(WeeklyReportUseCase.WeeklyReportSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        WeeklyReport report = event.weeklyReport;
        // Each second count is converted with Duration.fromSeconds, so the view receives hours and
        // minutes pairs.
        Duration targetDuration = Duration.fromSeconds(report.getTargetSec());
        Duration studiedDuration = Duration.fromSeconds(report.getStudiedSec());
        Duration studiedDiffDuration = Duration.fromSeconds(report.getStudiedSecDiff());
        view.showPeriod(report.getStartsAt(), report.getEndsAt());
        view.showTargetTime(targetDuration.getHours(), targetDuration.getMinutes());
        view.showStudiedTime(studiedDuration.getHours(), studiedDuration.getMinutes(), studiedDiffDuration.getHours(), studiedDiffDuration.getMinutes());
        view.showBestContinuity(report.getTargetContinuityAchievementWeek(), report.getBestTargetContinuityAchievementWeek());
        view.showRank(report.getRank(), report.getRankDiff());
        view.showLessonCount(report.getLessonCount(), report.getLessonCountDiff());
        view.showTrainingScores(report.getWeeklyReportTrainingScores());

        // Content is made visible only after every field is filled.
        view.hideProgress();
        view.setContentVisible(true);
    }

    /**
     * A missing report hides the content instead of showing an error.
     */
    public void onEventMainThread(WeeklyReportUseCase.WeeklyReportNotFound event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        view.hideProgress();
        view.setContentVisible(false);
    }

    public void onEventMainThread(WeeklyReportUseCase.WeeklyReportFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        view.hideProgress();
        // Network errors offer a retry; other kinds get a plain error dialog.
        if (event.errorKind == ErrorKind.Network) {
            view.showRetryDialog();
        } else {
            view.showErrorDialog();
        }
    }

    public void onEventMainThread(UserContract.UserResult r) {
        SharedInstanceHolder.getInstance().removeStickyEvent(r);
        // Organization users have the lesson progress section hidden; other users keep it.
        if (r.user.isOrganization()) {
            view.hideLessonProgress();
        }
    }

    /**
     * User fetch failures are consumed silently, and the report display does not depend on them.
     */
    public void onEventMainThread(final UserContract.UserError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
    }
}
