/*
 * Holds one lesson row and its data binding. The factory inflates the row and attaches a single
 * click listener for the holder's whole life. That listener reports whichever `Item` is bound to
 * the holder at the moment of the tap, so it stays correct as the holder is recycled.
 */
package jp.prideno.android.presentation.fragment.homework.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.databinding.HomeworkCurriculumBinding as ViewHomeworkCurriculumBinding
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.ui.diff.DiffItem

class LessonViewHolder private constructor(val binding: ViewHomeworkCurriculumBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                attachToRoot: Boolean,
                onClickLesson: (Item) -> Unit
        ): LessonViewHolder =
                LessonViewHolder(ViewHomeworkCurriculumBinding.inflate(
                        inflater,
                        parent,
                        attachToRoot
                )).also { holder ->
                    holder.binding.root.setOnClickListener(LessonClickListener(holder, onClickLesson))
                }

        /**
         * This listener keeps a reference to the holder, not to an item, so a rebind needs no new
         * listener.
         */
        private class LessonClickListener(
                private val holder: LessonViewHolder,
                private val onClickLesson: (Item) -> Unit
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // A tap before any item is bound leaves `curriculum` null, and then the callback
                // is not called.
                holder.binding.curriculum?.let { onClickLesson(it) }
            }
        }
    }

    data class Item(
            override val id: String,
            val lessonId: Int,
            val homeworkId: Homework.Id,
            val courseId: Int,
            val name: String,
            val masterImageVisibility: Int
    ) : DiffItem()
}
