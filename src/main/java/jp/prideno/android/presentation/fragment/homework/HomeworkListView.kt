package jp.prideno.android.presentation.fragment.homework

interface HomeworkListView {
    fun openSummaryList(event: HomeworkEvent)

    fun dismissEvent(event: HomeworkEvent)

    fun showEventAt(event: HomeworkEvent, index: Int)
}
