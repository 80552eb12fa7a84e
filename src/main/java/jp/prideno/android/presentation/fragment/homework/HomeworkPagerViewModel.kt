/*
 * Backs the homework pager screen: it loads homeworks, maps them to list items, posts them with
 * the page to show, and decides where a lesson tap leads. setInitialPage must be called before the
 * first ON_RESUME, because the lateinit initialPage is read there. A tapped lesson opens directly
 * when it belongs to the current course. Otherwise courseSwitchEvent fires, and a later
 * selectCurrentCourse selects the stored lesson's course and then opens that lesson. All
 * subscriptions go into one CompositeDisposable, which is disposed in onCleared.
 */
package jp.prideno.android.presentation.fragment.homework

import android.app.Application
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.prideno.android.common.mvvm.ActionEvent
import jp.prideno.android.common.mvvm.BaseLdViewModel
import jp.prideno.android.common.mvvm.ErrorKind
import jp.prideno.android.common.mvvm.ObservableEvent
import jp.prideno.android.usecase.LessonProgressContract
import jp.prideno.android.data.course.CourseProvider
import jp.prideno.android.data.course.HomeworkProvider
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder
import jp.prideno.android.presentation.fragment.homework.detail.LessonViewHolder
import retrofit2.HttpException

class HomeworkPagerViewModel(
    private val application: Application,
    private val getHomeworksUseCase: HomeworkProvider,
    private val selectCourseUseCase: LessonProgressContract,
    private val getCurrentCourseUseCase: CourseProvider
) : BaseLdViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Read on the first resume. Reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initialPage: HomeworkPage

    /**
     * Each post pairs the items with their page: initialPage on the first load, and CurrentPage
     * after that.
     */
    private val homeworksLiveData = MutableLiveData<Pair<List<HomeworkDetailViewHolder.HomeworkItem>, HomeworkPage>>()
    private val lessonClickEvent = ObservableEvent<Int>()
    private val courseSwitchEvent = ActionEvent()
    private val summaryListEvent = ActionEvent()
    val closeEvent = ActionEvent()
    /**
     * VISIBLE only after a load returns no homeworks. For example, 0 homeworks give VISIBLE and 3
     * give GONE.
     */
    private val bottomVisibility = MutableLiveData<Int>(View.GONE)

    private var initialized = false
    /**
     * Set by selectLesson, so selectCurrentCourse knows which course to select and which lesson to
     * open.
     */
    private var selectedItem: LessonViewHolder.Item? = null

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    // The first resume shows the requested page, later resumes reload the current one.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (!initialized) {
            loadHomeworks(initialPage)
            initialized = true
        } else {
            loadHomeworks(HomeworkPage.CurrentPage)
        }
    }

    private fun loadHomeworks(homeworkPage: HomeworkPage) {
        // loadingLd turns true on subscribe and back to false in doFinally, which runs on success,
        // error or disposal. postValue lets these callbacks run on any thread.
        getHomeworksUseCase()
            .doOnSubscribe { loadingLd.postValue(true) }
            .doFinally { loadingLd.postValue(false) }
            .subscribeBy(onError = {
                error.postValue(ErrorKind.Unkonwn)
            }, onSuccess = { homeworks ->
                val items = HomeworkItemMapper.createItems(application, homeworks)
                homeworksLiveData.postValue(items.toMutableList() to homeworkPage)
                bottomVisibility.postValue(if (homeworks.isEmpty()) View.VISIBLE else View.GONE)
            })
            .addTo(disposables)
    }

    fun getLessonClickEvent() = lessonClickEvent

    fun getCourseSwitchEvent() = courseSwitchEvent

    fun getSummaryListEvent() = summaryListEvent

    fun setInitialPage(homeworkPage: HomeworkPage) {
        this.initialPage = homeworkPage
    }

    fun getBottomVisibility() = bottomVisibility

    fun getHomeworksLiveData() = homeworksLiveData

    fun selectLesson(item: LessonViewHolder.Item) {
        selectedItem = item
        getCurrentCourseUseCase
            .fetchCourse()
            .subscribeBy(onError = {
                if (it is HttpException) {
                    // An HttpException is reported as Network, and every other error as Unkonwn.
                    error.postValue(ErrorKind.Network)
                } else {
                    error.postValue(ErrorKind.Unkonwn)
                }
            }, onSuccess = {
                if (it.id == item.courseId) {
                    // Same course: the lesson opens without switching.
                    lessonClickEvent.postValue(item.lessonId)
                } else {
                    // Different course: the screen is notified, and the switch waits for
                    // selectCurrentCourse.
                    courseSwitchEvent.call()
                }
            })
            .addTo(disposables)
    }

    fun onSummaryListSelected() {
        summaryListEvent.call()
    }

    fun selectCurrentCourse() {
        // Does nothing when no lesson has been selected yet. The lesson opens only after the
        // course selection completes.
        selectedItem?.let { item ->
            selectCourseUseCase.selectCourse(item.courseId)
                .subscribeBy(onError = {
                    if (it is HttpException) {
                        error.postValue(ErrorKind.Network)
                    } else {
                        error.postValue(ErrorKind.Unkonwn)
                    }
                }, onComplete = {
                    lessonClickEvent.postValue(item.lessonId)
                })
                .addTo(disposables)
        }
    }
}
