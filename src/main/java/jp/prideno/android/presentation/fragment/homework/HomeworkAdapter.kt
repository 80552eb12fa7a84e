/*
 * Shows homework items in a RecyclerView, each drawn by a HomeworkDetailViewHolder. ListAdapter
 * diffs every submitted list with ItemDiffCallback, and the lesson click callback is handed to
 * every holder created.
 */
package jp.prideno.android.presentation.fragment.homework

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder
import jp.prideno.android.presentation.fragment.homework.detail.LessonViewHolder
import jp.prideno.android.ui.diff.ItemDiffCallback

class HomeworkAdapter(
    private val context: Context,
    private val onClickLesson: (LessonViewHolder.Item) -> Unit
): ListAdapter<HomeworkDetailViewHolder.HomeworkItem, HomeworkDetailViewHolder>(ItemDiffCallback()) {
    override fun onBindViewHolder(holder: HomeworkDetailViewHolder, position: Int) {
        holder.bindItem(getItem(position))
        // Applies the data binding at once, so the row shows the new item before layout instead of
        // on a later frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeworkDetailViewHolder {
        return HomeworkDetailViewHolder.createViewHolder(LayoutInflater.from(context), parent, false, onClickLesson)
    }
}
