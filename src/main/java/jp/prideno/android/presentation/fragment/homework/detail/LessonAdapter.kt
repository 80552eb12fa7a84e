/*
 * Lists the lessons inside a homework detail view. It uses `ListAdapter` diffing with
 * `ItemDiffCallback` and sends each row's taps to `onClickLesson`.
 */
package jp.prideno.android.presentation.fragment.homework.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import jp.prideno.android.ui.diff.ItemDiffCallback

class LessonAdapter(
        private val context: Context,
        private val onClickLesson: (LessonViewHolder.Item) -> Unit
) : ListAdapter<LessonViewHolder.Item, LessonViewHolder>(ItemDiffCallback()) {

    /**
     * `attachToRoot` is false because `RecyclerView` adds the row view itself. Inflation uses the
     * adapter's context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder =
            with (LessonViewHolder) {
                createViewHolder(
                        LayoutInflater.from(context),
                        parent,
                        false,
                        onClickLesson
                )
            }

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        holder.binding.curriculum = getItem(position)
        // Applies the binding now, not on the next frame, so a recycled row never shows its
        // previous lesson while being laid out.
        holder.binding.executePendingBindings()
    }
}
