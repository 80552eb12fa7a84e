/*
 * Navigation callbacks: open the summary list, close, or open a lesson by id.
 */
package jp.prideno.android.presentation.fragment.homework

interface HomeworkListView {
    fun openSummaryList(event: HomeworkEvent)

    fun close(event: HomeworkEvent)

    fun openLesson(event: HomeworkEvent, lessonId: Int)
}
