/*
 * Shows one homework's details and a nested list of its lessons. The factory inflates the layout
 * and wires a lesson adapter into the inner RecyclerView before the holder is returned. `bindItem`
 * then pushes a `HomeworkItem` into the data-binding variable and hands its curricula to that
 * adapter. Lesson taps go to the `onClickLesson` callback passed in at creation.
 */
package jp.prideno.android.presentation.fragment.homework.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.databinding.HomeworkDetailBinding as ViewHomeworkDetailBinding
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.ui.diff.DiffItem

class HomeworkDetailViewHolder private constructor(
    val binding: ViewHomeworkDetailBinding,
    private val onClickLesson: (LessonViewHolder.Item) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Reading `holder.adapter` inside `also` triggers the lazy adapter here, so the inner list
         * has its adapter before the first bind.
         */
        fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToRoot: Boolean,
            onClickLesson: (LessonViewHolder.Item) -> Unit
        ): HomeworkDetailViewHolder =
                HomeworkDetailViewHolder(ViewHomeworkDetailBinding.inflate(
                        inflater,
                        parent,
                        attachToRoot
                ), onClickLesson).also { holder ->
                    holder.binding.curriculaRecyclerView.adapter = holder.adapter
                }
    }

    /**
     * Built from the root view's context, so one adapter serves this holder for every item it is
     * rebound to.
     */
    private val adapter by lazy { LessonAdapter(binding.root.context, onClickLesson) }

    /**
     * `submitList` lets the `ListAdapter` diff the new curricula against the list it already
     * shows, so a rebind updates only the rows that changed.
     */
    fun bindItem(item: HomeworkItem) {
        binding.data = item
        adapter.submitList(item.curricula)
    }

    /**
     * `curricula` feeds the nested adapter, while the other fields go only to the layout through
     * `binding.data`.
     */
    data class HomeworkItem(
            override val id: String,
            val homeworkId: Homework.Id,
            val name: String,
            val deadline: String,
            val deadlineVisibility: Int,
            val period: String,
            val authorName: String,
            val totalLessonNum: Int,
            val masterLessonNum: Int,
            val comment: String,
            val curricula: List<LessonViewHolder.Item>,
            val curriculaVisibility: Int,
            val masterImageVisibility: Int
    ) : DiffItem()
}
