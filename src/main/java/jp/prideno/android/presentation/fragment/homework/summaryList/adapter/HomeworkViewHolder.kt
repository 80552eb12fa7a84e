/*
 * Row view holder for one homework in the summary list, together with the Item model bound to it.
 * create inflates the binding and puts a click listener on the root view. Item keeps the deadline
 * private and exposes it as flat fields for the layout. It also derives the whole row's visibility
 * from the lesson count.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.databinding.HomeworkSummaryBinding as ViewHomeworkSummaryBinding
import jp.prideno.android.domain.entity.homework.Homework

class HomeworkViewHolder private constructor(
    val binding: ViewHomeworkSummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToRoot: Boolean,
            onClickItem: (Homework.Id) -> Unit
        ): HomeworkViewHolder {
            return ViewHomeworkSummaryBinding.inflate(inflater, parent, attachToRoot).let {
                val holder = HomeworkViewHolder(it)
                holder.binding.root.setOnClickListener {
                    // binding.item is read when the click happens, so a recycled holder reports
                    // the homework it shows at that moment. A click does nothing while no item is
                    // bound.
                    holder.binding.item?.let { homework ->
                        onClickItem(homework.homeworkId)
                    }
                }
                holder
            }
        }
    }

    /**
     * When HomeworkSummaryMapper builds an Item, it sets id to homeworkId.value.
     */
    data class Item(
        override val id: String,
        val homeworkId: Homework.Id,
        val name: String,
        val period: String,
        private val deadline: Deadline,
        val masterVisibility: Int,
        val masterLessonNum: Int,
        val totalLessonNum: Int
    ) : SummaryListItem() {
        data class Deadline(
            val visibility: Int,
            val text: String
        )

        /**
         * These values are computed once, when the Item is constructed, from the private deadline.
         */
        val deadlineText: String = deadline.text
        val deadlineVisibility = deadline.visibility
        // Hidden when the homework has no lessons
        val visibility = if (totalLessonNum == 0) View.GONE else View.VISIBLE
    }
}
