/*
 * Drives a filter screen of a date range, a lesson count and lesson positions, pushing each change
 * to the fragment and re-evaluating the refine button, then fetches self-study progress for those
 * filters. attach must run before any other call, since the fragment and screen transition are
 * lateinit. Fetch results are switched to uiScheduler, mapped into a summary for the fragment, and
 * kept in a CompositeDisposable that dispose clears. resetDateRangeAndLoad sets a
 * seven-days-ago-to-today range and loads, while reload fetches again with the current filters.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.prideno.android.data.organization.OrganizationCalendarProvider
import jp.prideno.android.data.organization.OrganizationSelfStudyProgressProvider
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.ConfirmCompleteLessonFragment
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar

class ConfirmCompleteLessonPresenter (
    private val getConfirmCompleteLessonUseCase: OrganizationSelfStudyProgressProvider,
    private val getCurrentCalendarUseCase: OrganizationCalendarProvider,
    private val uiScheduler: Scheduler
) {

    private lateinit var fragment: ConfirmCompleteLessonFragment
    private lateinit var screenTransition: ConfirmCompleteLessonFragment.ScreenTransition

    /**
     * Both start at 0L, so setting only the start leaves start after end and the refine button
     * stays disabled until the end is set too.
     */
    private var startTimeMillis = 0L
    private var endTimeMillis = 0L
    /**
     * Null stands for a count of 0 or an empty position list; the setters map those inputs to
     * null, and openNextScreen and openLessonSelection map null back.
     */
    private var selectedLessonCount: Int? = null
    private var selectedPositions: ArrayList<Int>? = null
    private val disposables = CompositeDisposable()

    fun onStart() {
    }

    fun reload() {
        loadProgress()
    }

    fun onStop() {

    }

    fun showStartDate() {
        fragment.showRefineDateDialog(true, startTimeMillis)
    }

    fun showEndDate() {
        fragment.showRefineDateDialog(false, endTimeMillis)
    }

    private fun setStartDateOneWeekAgo() {
        setStartDate(getCurrentCalendarUseCase.getCalendarDaysAgo(7))
    }

    private fun setEndDateToToday() {
        setEndDate(getCurrentCalendarUseCase.getCalendarDaysAgo(0))
    }

    /**
     * startOfDay changes the passed Calendar in place, so the caller's instance ends up at
     * midnight.
     */
    fun setStartDate(startCalendar: Calendar) {
        startTimeMillis = startOfDay(startCalendar)
        fragment.showStartDate(startCalendar)
        updateSubmitEnabled()
    }

    fun setEndDate(endCalendar: Calendar) {
        endTimeMillis = endOfDay(endCalendar)
        fragment.showEndDate(endCalendar)
        updateSubmitEnabled()
    }

    fun setSelectedLessonCount(count: Int) {
        selectedLessonCount = if (count == 0) null else count
        updateSubmitEnabled()
    }

    fun setSelectedPositions(positions: ArrayList<Int>) {
        selectedPositions = if (positions.isEmpty()) null else positions
        updateSubmitEnabled()
    }

    // Enabled when a count is set or no positions are selected, and the start is not after the end.
    private fun updateSubmitEnabled() {
        // For example, a null count with positions [3] disables the button, while a count of 5
        // with positions [3] enables it when start <= end.
        val enabled = ((selectedLessonCount != null) || (selectedPositions == null)) &&
                (startTimeMillis <= endTimeMillis)
        fragment.setRefineButtonEnabled(enabled)
    }

    private fun startOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun endOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    fun resetDateRangeAndLoad() {
        // Start is set before end, so the first updateSubmitEnabled can briefly disable the button
        // before the end date restores the comparison.
        setStartDateOneWeekAgo()
        setEndDateToToday()
        loadProgress()
    }

    private fun loadProgress() {
        // Subscribes with error and success handlers and keeps the subscription in disposables.
        getConfirmCompleteLessonUseCase
                        .fetchSelfStudyProgress(startTimeMillis, endTimeMillis,
                                selectedLessonCount, selectedPositions)
                        .observeOn(uiScheduler)
                        .doOnSubscribe {
                            // The overlay shows on subscribe, and doFinally hides it after
                            // success, error or disposal.
                            fragment.showOverlay()
                        }
                        .doFinally {
                            fragment.hideOverlay()
                        }.subscribeBy(
                { throwable ->
                    when (throwable) {
                        is UnknownHostException,
                        is SocketException,
                        is SocketTimeoutException -> fragment.showErrorDialog()
                        else -> fragment.showUnknownError()
                    }
                },
                { response ->
                    fragment.showSummary(ConfirmCompleteLessonMapper.toViewModel(response))
                }
        ).addTo(disposables)
    }

    fun attach(fragment: ConfirmCompleteLessonFragment, screenTransition: ConfirmCompleteLessonFragment.ScreenTransition) {
        this.fragment = fragment
        this.screenTransition = screenTransition
    }

    fun dispose() {
        // After this, subscriptions added by later loadProgress calls are disposed at once, since
        // a disposed CompositeDisposable disposes anything added to it.
        disposables.dispose()
    }

    fun openNextScreen() {
        // A null count is passed on as 0.
        screenTransition.onCourseSelected(fragment, selectedLessonCount ?: 0)
    }

    fun openLessonSelection() {
        screenTransition.onLessonsSelected(fragment, selectedPositions ?: arrayListOf())
    }

}
