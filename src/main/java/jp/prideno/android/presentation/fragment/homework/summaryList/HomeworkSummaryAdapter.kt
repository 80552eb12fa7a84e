/*
 * Feeds a RecyclerView a mixed list of section headers and homework rows, which ListAdapter diffs
 * with ItemDiffCallback. getItemViewType maps each item's class to an int. onCreateViewHolder
 * builds the matching holder from that int, and onBindViewHolder casts the item at the position
 * back and hands it to the holder's data binding. These three methods must agree, so a new
 * SummaryListItem kind needs a branch in each, or it ends in an IllegalArgumentException.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SummaryListItem
import jp.prideno.android.ui.diff.ItemDiffCallback

class HomeworkSummaryAdapter(
    context: Context,
    private val onClickItem: (id: Homework.Id) -> Unit
) : ListAdapter<SummaryListItem, RecyclerView.ViewHolder>(ItemDiffCallback<SummaryListItem>()) {

    /**
     * Built once from the constructor's context and reused for every holder.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Any SummaryListItem subtype other than these two throws here, before a holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SectionHeaderViewHolder.SectionHeader -> SectionHeader
            is HomeworkViewHolder.Item -> HomeworkItem
            else -> throw IllegalArgumentException("not supported view holder item: ${getItem(position)::class.java.canonicalName}")
        }
    }

    // ViewType
    private val SectionHeader = 1
    /**
     * These are instance properties set at construction, so they exist before RecyclerView calls
     * either method. Their values only need to differ.
     */
    private val HomeworkItem = 2


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            SectionHeader -> {
                SectionHeaderViewHolder.create(inflater, parent, false)
            }
            HomeworkItem -> {
                // Only homework rows get the click callback. Headers are not clickable.
                HomeworkViewHolder.create(inflater, parent, false, onClickItem)
            }
            else -> throw IllegalArgumentException("not supported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionHeaderViewHolder -> {
                // The cast relies on the holder having been created for this position's view type.
                // An item of a different kind at this position would throw ClassCastException.
                val item = getItem(position) as SectionHeaderViewHolder.SectionHeader
                holder.binding.sectionItem = item
                // Applies the new item to the views right away, so a recycled row does not show
                // stale data until the next frame.
                holder.binding.executePendingBindings()
            }
            is HomeworkViewHolder -> {
                val item = getItem(position) as HomeworkViewHolder.Item
                holder.binding.item = item
                holder.binding.executePendingBindings()
            }
            else -> throw IllegalArgumentException("not supported view holder: ${holder::class.java.canonicalName}")
        }
    }
}
