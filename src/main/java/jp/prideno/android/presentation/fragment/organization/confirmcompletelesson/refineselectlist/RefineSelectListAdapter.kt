/*
 * Lays out the refine list as a section row, then the unspecified row, then one row per value up
 * to the type's limit, then a closing section row. Item rows receive the raw position, the type's
 * title format and the current selection. Section rows only flush their bindings.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RefineSelectListAdapter(
    private val context: Context,
    private val selectType: RefineSelectType,
    private val selectId: Int,
    private val onClickRefineListener: ((position: Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Values plus the "unspecified" row plus a section row at the top and bottom
    override fun getItemCount() = selectType.limit + 1 + 1 + 1
    /**
     * For COURSE, whose limit is 7, there are 10 rows: rows 0 and 9 are sections, and rows 1 to 8
     * are items.
     */
    override fun getItemViewType(position: Int) = if (position in 1..itemCount - 2) {ITEM} else {SECTION}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's class, which matches the view type picked in
        // onCreateViewHolder. Position itemCount - 2 is the last item row.
        when (holder) {
            is RefineSelectItemViewHolder -> holder.bind(position, selectType.titleResId, selectId, position == itemCount - 2, onClickRefineListener)
            else -> (holder as RefineSelectSectionViewHolder).binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ITEM -> RefineSelectItemViewHolder.create(context, inflater, parent, false)
        else -> RefineSelectSectionViewHolder.create(inflater, parent, false)
    }

    companion object {
        private const val SECTION = 1
        private const val ITEM = 2
    }
}
