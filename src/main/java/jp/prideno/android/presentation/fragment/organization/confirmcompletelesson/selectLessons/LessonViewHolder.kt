/*
 * Binds one selectable lesson row of a RecyclerView through data binding and defines the row model
 * it shows. The adapter builds holders with create and calls bind for each position, and the click
 * callback it passes in receives the bound Item when the row is tapped.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.R
import jp.prideno.android.databinding.SelectLessonsItemBinding as ViewSelectLessonsItemBinding
import jp.prideno.android.ui.diff.DiffItem

class LessonViewHolder private constructor(private val binding: ViewSelectLessonsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {


    /**
     * The click listener is set again on every bind, so a recycled holder reports its current
     * item. executePendingBindings applies the values at once rather than on the next frame, so a
     * reused row does not briefly show old data.
     */
    fun bind(
        item: Item,
        onClickItem: (Item) -> Unit,
    ) {
        binding.selectLessonItem = item
        binding.root.setOnClickListener { onClickItem.invoke(item) }
        binding.executePendingBindings()
    }

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): LessonViewHolder {
            val binding = ViewSelectLessonsItemBinding.inflate(inflater, parent, attachToRoot)
            return LessonViewHolder(binding)
        }
    }


    data class Item(
        override val id: String,
        val lessonSequenceId: Int,
        val title: String,
        val selected: Boolean,
        val bottomLineVisibility: Int,
    ) : DiffItem() {
        /**
         * This value is worked out once at construction from selected: true gives the check icon,
         * and false gives the empty shape. It is declared outside the constructor, so data-class
         * equality ignores it.
         */
        @DrawableRes
        val iconResId: Int =
            if (selected) R.drawable.ico_select_lessons_check
            else R.drawable.shape__select_lessons__empty

        override fun getKey(): String {
            return id
        }
    }
}
