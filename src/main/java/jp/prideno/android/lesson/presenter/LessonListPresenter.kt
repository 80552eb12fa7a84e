/*
 * Runs a course's lesson list screen. Calls from the fragment start work on three use cases, and
 * the results come back as events on the shared bus. Each onEventMainThread overload removes its
 * sticky event first and then updates the fragment. attach must run before any other method,
 * because fragment and lessonListFrom are lateinit. registerAndStart subscribes this presenter and
 * starts the first load. Many flows turn the fragment's listener off while work is pending and
 * back on when a result or error arrives. The state kept between calls is the last loaded user and
 * course, lessonIndex and two flags.
 */
package jp.prideno.android.lesson.presenter

import jp.prideno.android.SharedInstanceHolder
import jp.prideno.android.download.ErrorKind
import jp.prideno.android.timing.Duration
import jp.prideno.android.tracking.Tracker
import jp.prideno.android.contents.loader.ContentsException
import jp.prideno.android.domain.entity.Course
import jp.prideno.android.domain.entity.Teacher
import jp.prideno.android.domain.entity.User
import jp.prideno.android.usecase.PhraseLoader as CheckDownloadLessonContentsUseCase
import jp.prideno.android.usecase.CourseLessonsLoader as SelectLessonUseCase
import jp.prideno.android.usecase.SessionGate as TrackLessonListUseCase
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFragment
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFrom
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonAdapter.TicketStatus

class LessonListPresenter(
        private val selectLessonUseCase: SelectLessonUseCase,
        private val trackLessonListUseCase: TrackLessonListUseCase,
        private val checkDownloadLessonContentsUseCase: CheckDownloadLessonContentsUseCase,
        private val tracker: Tracker
) {

    /**
     * Set only by attach; any method that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: LessonListFragment
    private lateinit var lessonListFrom: LessonListFrom
    /**
     * Makes the tutorial show at most once per tracking session; stopTrackingLessonList and
     * restartLessonTracking clear it.
     */
    private var targetLessonShown = false
    /**
     * Turns true on the first LoadedCourse and is never reset; the UnknownLoadError handler uses
     * it to choose its path.
     */
    private var lessonsLoaded = false
    /**
     * user and course stay null until a LoadedCourse event arrives, so callers that need them fall
     * back or do nothing.
     */
    private var user: User? = null
    private var course: Course? = null
    /**
     * Row index from the last onTicketStatusChanged; retryLessonPlayback and the EmptyResult
     * handler open this row's detail.
     */
    private var lessonIndex = 0

    fun showLessonsLoading() {
        fragment.openCourseChange()
    }

    fun showEmptyLessons() {
        fragment.scrollToCurrentLesson()
    }

    fun showCourse() {
        // Does nothing before the first course has loaded.
        course?.let {
            fragment.openCourseDetail(it)
        }
    }

    fun refreshCourse() {
        course?.let {
            fragment.openCourseDetail(it)
        }
    }

    fun playMovie(movieReferenceId: String) {
        fragment.openMovie(movieReferenceId)
    }

    /**
     * The listener is turned off here so taps are ignored while the chosen lesson is handled; for
     * the free-play statuses it comes back on in the PhraseLoadError or EmptyResult handler.
     */
    fun onTicketStatusChanged(lessonId: Int, index: Int, ticketStatus: TicketStatus) {
        lessonIndex = index
        fragment.setListenerEnabled(false)
        when (ticketStatus) {
            // Free-play statuses go straight to the content check, whose result arrives as
            // PhraseRequest or PhraseLoadError.
            TicketStatus.PremiumFreePlay, TicketStatus.GeneralFreePlay, TicketStatus.MemberFreeTicketPlay -> {
                fragment.showProgress()
                checkDownloadLessonContentsUseCase.loadLessonById(lessonId)
            }
            // The ticket screen needs the user's remaining lesson count; with no user loaded yet,
            // this falls back to the no-free-lesson dialog.
            TicketStatus.MemberConsumeTicket ->
                user?.let {
                    fragment.showLessonTicket(lessonId, index, it.numOfRemainingLessons)
                } ?: run {
                    fragment.showNoFreeLessonDialog()
                }
            else ->
                fragment.showNoFreeLessonDialog()
        }
    }

    fun onLessonSelected() {
        fragment.showProgress()
        selectLessonUseCase.load()
    }

    fun stopTrackingLessonList() {
        trackLessonListUseCase.clear()
        targetLessonShown = false
    }

    fun restartLessonTracking() {
        trackLessonListUseCase.clear()
        targetLessonShown = false
        fragment.performClickOnFirstLesson()
    }

    fun checkLessonDownload(lessonId: Int) {
        fragment.showProgress()
        checkDownloadLessonContentsUseCase.loadLessonById(lessonId)
    }

    fun enableLessonList() {
        fragment.setListenerEnabled(true)
    }

    fun retryLessonPlayback() {
        fragment.openLessonDetail(lessonIndex)
        fragment.setListenerEnabled(true)
    }

    fun resumeLessonList() {
        fragment.setListenerEnabled(true)
    }

    fun showRequestError(error: ContentsException) {
        fragment.showDownloadError(error)
    }

    /**
     * Network shows the connection error, IO the file-write error, and every other kind the retry
     * dialog; in each case the list is enabled again.
     */
    fun onErrorType(errorType: ErrorKind) {
        when (errorType) {
            ErrorKind.Network ->
                fragment.showConnectionError()
            ErrorKind.IO ->
                fragment.showWriteFileError()
            else ->
                fragment.showRetryDialog()
        }

        fragment.setListenerEnabled(true)
    }

    fun unregisterFromBus() {
        SharedInstanceHolder.getInstance().unregister(this)
    }

    fun reloadLessons() {
        fragment.openTicketPurchase()
        fragment.setListenerEnabled(true)
    }

    /**
     * The isRegistered check keeps a repeat call from registering this presenter twice; the load
     * result arrives through the bus handlers below.
     */
    fun registerAndStart() {
        val eventBus = SharedInstanceHolder.getInstance()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        fragment.showProgress()
        selectLessonUseCase.load()
    }

    fun attach(fragment: LessonListFragment, targetLessonListFrom: LessonListFrom) {
        this.fragment = fragment
        this.lessonListFrom = targetLessonListFrom
    }

    /**
     * Stores course and user for later ticket and course actions, fills the header and list, then
     * enables taps.
     */
    fun onEventMainThread(event: SelectLessonUseCase.LoadedCourse) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        lessonsLoaded = true
        course = event.courseLessons.course
        user = event.user
        val hasMore = event.courseLessons.isHasMoreLessons
        val lessons = event.courseLessons.lessons
        val teacher: Teacher = event.courseLessons.course.teacher
        fragment.showCourseTitle(event.courseLessons.course.name)
        fragment.showThumbnail(event.courseLessons.course.thumbnailUrl)
        fragment.showTitle(event.courseLessons.course.name)
        fragment.showTeacherName(teacher.name)
        val studiedTime: Duration = Duration.fromSeconds(event.courseLessons.course.totalElapsedTime)
        fragment.showStudiedTime(studiedTime.hours, studiedTime.minutes)
        val medalCounts = event.courseLessons.medalCounts
        fragment.showLessonCounts(medalCounts.goldMedalCount, medalCounts.silverMedalCount, medalCounts.bronzeMedalCount, medalCounts.notStudiedCount)
        // Ticket counts apply only to members who are not premium and not organization users and
        // are before the ticket deadline; the remaining count is passed either way.
        val hasTickets = !event.user.isPremium && !event.user.isOrganization && event.user.isMember && event.user.isBeforeLessonTicketDeadline
        fragment.showTicketCount(hasTickets, event.user.numOfRemainingLessons)
        fragment.hideProgressBar()
        fragment.showLessons(lessons, hasMore, event.user, teacher.iconImageUrl, event.courseLessons.course.movieReferenceId, lessonListFrom)
        fragment.showContinueStudyButton()
        fragment.setListenerEnabled(true)
        // The tutorial shows only when tracking is off, it hasn't shown yet, the user has no
        // target lesson (id 0 or less) and the list was opened from Default.
        if (!trackLessonListUseCase.isEnabled && !targetLessonShown && event.user.targetLessonId <= 0 && lessonListFrom == LessonListFrom.Default) {
            fragment.showLessonTutorial(teacher.iconImageUrl)
            targetLessonShown = true
        }

        val parameters = HashMap<String, Any>()
        parameters["courselevel"] = event.courseLessons.course.sequenceId
        tracker.trackReproEvent("【画面】デイリーレッスン一覧", parameters)
    }

    /**
     * Once lessons have loaded, a later failure just re-enables the list; before that, the
     * download confirmation is shown instead.
     */
    fun onEventMainThread(event: SelectLessonUseCase.UnknownLoadError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.hideProgressBar()
        if (lessonsLoaded) {
            fragment.setListenerEnabled(true)
            return
        }

        fragment.showDownloadConfirm()
    }

    /**
     * When shuffled is true, progress stops and the user is asked about downloading; otherwise the
     * lesson is selected at once and the progress stays on screen.
     */
    fun onEventMainThread(event: CheckDownloadLessonContentsUseCase.PhraseRequest) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        if (event.shuffled) {
            fragment.hideProgressBar()
            fragment.showDownloadLessonDialog(event.lessonId)
        } else {
            selectLessonUseCase.selectLesson(event.lessonId)
        }
    }

    fun onEventMainThread(event: CheckDownloadLessonContentsUseCase.PhraseLoadError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.hideProgressBar()
        if (event.errorKind == ErrorKind.Network) {
            fragment.showConnectionError()
        } else {
            fragment.showRetryDialog()
        }

        fragment.setListenerEnabled(true)
    }

    /**
     * Opens the detail for the row stored in lessonIndex.
     */
    fun onEventMainThread(ignored: SelectLessonUseCase.EmptyResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored)
        fragment.hideProgressBar()
        fragment.openLessonDetail(lessonIndex)
        fragment.setListenerEnabled(true)
    }

    fun onEventMainThread(event: SelectLessonUseCase.NetworkLoadError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.hideProgressBar()

        // Here only Network gets its own message; IO and every other kind get the retry dialog,
        // unlike in onErrorType.
        if (event.errorKind === ErrorKind.Network) {
            fragment.showConnectionError()
        } else {
            fragment.showRetryDialog()
        }

        fragment.setListenerEnabled(true)
    }

}
