package jp.prideno.android.presentation.fragment.homework.summaryList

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
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.model.usecase.homework.GetHomeworksUseCase
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SummaryListItem

/**
 * Loads the homework list and exposes it as LiveData, along with empty-state visibility, loading,
 * error, click and back signals for the fragment. refreshAll runs when the observed lifecycle
 * reaches ON_CREATE. It maps the result to section rows through HomeworkSummaryMapper. postValue
 * is used throughout, so the Rx callbacks can deliver from any thread. Subscriptions are collected
 * in disposables and released in onCleared.
 */
class HomeworkSummaryListViewModel(
        private val application: Application,
        private val getHomeworksUseCase: GetHomeworksUseCase
) : BaseLdViewModel() {

    private val disposables = CompositeDisposable()
    val items = MutableLiveData<List<SummaryListItem>>()
    /**
     * Starts as GONE and becomes VISIBLE only after a successful load yields zero rows.
     */
    val visibility = MutableLiveData(View.GONE)
    val clickEvent = ObservableEvent<Homework.Id>()
    val navigateBack = ActionEvent()

    override fun onCleared() {
        super.onCleared()
        // Disposes a load still in flight, so its callbacks do not post to LiveData after the view
        // model is gone.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun refreshAll() {

        // Loading turns true on subscribe and false in doFinally, which runs on success, error or
        // disposal. Every failure is reported as Unkonwn, which the fragment shows as a dialog.
        getHomeworksUseCase()
                .doOnSubscribe { loadingLd.postValue(true) }
                .doFinally { loadingLd.postValue(false) }
                .subscribeBy(
                        onSuccess = {
                            val rows = HomeworkSummaryMapper.toSectionItems(application, it)
                            items.postValue(rows)
                            visibility.postValue(if (rows.isEmpty()) View.VISIBLE else View.GONE)
                        },
                        onError = {
                            // TODO:エラー種別ごとにdialogを切り分け
                            error.postValue(ErrorKind.Unkonwn)
                        }
                )
                .addTo(disposables)
    }

    // RecyclerView

    fun onClickItem(id: Homework.Id) {
        // Called by the adapter's row click. The fragment observes clickEvent and asks the host to
        // open this id.
        clickEvent.postValue(id)
    }
}
