package jp.prideno.android.presentation.fragment.homework

/**
 * showEventAt places the event at the given index, while showEvent takes no position.
 */
interface HomeworkListView {
    fun showEvent(event: HomeworkEvent)

    fun dismissEvent(event: HomeworkEvent)

    fun showEventAt(event: HomeworkEvent, index: Int)
}
