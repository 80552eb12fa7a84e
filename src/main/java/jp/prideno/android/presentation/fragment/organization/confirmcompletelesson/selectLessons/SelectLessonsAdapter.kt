/*
 * Feeds lesson rows to a RecyclerView as a ListAdapter. The adapter diffs each submitted list with
 * ItemDiffCallback and rebinds only the rows that changed. Every holder gets the same click
 * callback from the constructor.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import jp.prideno.android.ui.diff.ItemDiffCallback

class SelectLessonsAdapter(
    context: Context,
    private val onClickItem: (LessonViewHolder.Item) -> Unit,
) :
    ListAdapter<LessonViewHolder.Item, LessonViewHolder>(ItemDiffCallback<LessonViewHolder.Item>()) {
    private val inflater = LayoutInflater.from(context)


    override
    fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        holder.bind(getItem(position), onClickItem)
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself. viewType is ignored
        // because all rows share one layout.
        return LessonViewHolder.create(inflater, parent, false)
    }
}
