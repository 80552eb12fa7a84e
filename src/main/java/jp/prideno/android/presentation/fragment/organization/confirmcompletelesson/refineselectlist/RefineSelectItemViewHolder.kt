/*
 * Draws one choosable row of the refine list with a title, a check box and a divider. The
 * adapter's raw position is shifted down by one, so position 1 becomes value 0 and shows as the
 * unspecified row, while later rows format their value into the title. A click reports that same
 * shifted value to the callback.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.R
import jp.prideno.android.databinding.ViewRefineSelectListItemBinding

class RefineSelectItemViewHolder private constructor(
    private val context: Context,
    private val binding: ViewRefineSelectListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int,
             @StringRes titleResId: Int, selectId: Int, isLast: Boolean,
             onClickRefineListener: ((position: Int) -> Unit)) {
        // Position 0 holds the top section row, so position 5 maps to value 4.
        val realPosition = position - 1
        val title = if (position == 1) {
            context.getString(R.string.confirm_complete_lesson__unspecified)
        } else {
            context.getString(titleResId, realPosition)
        }
        binding.listTitleTextView.text = title
        // The unspecified row is checked when selectId is 0, and value 4 is checked when selectId
        // is 4.
        binding.checkBox.isChecked = selectId == realPosition
        // The last item row hides its divider because a section row follows it.
        binding.lineView.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.root.setOnClickListener(ItemClickListener(onClickRefineListener, position))
        binding.executePendingBindings()
    }

    companion object ItemViewHolderFactory {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
                RefineSelectItemViewHolder(context, ViewRefineSelectListItemBinding.inflate(inflater, parent, attachToParent))
    }

    private class ItemClickListener(
        private val listener: ((position: Int) -> Unit),
        private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Sends the shifted value, the same number bind computes as realPosition.
            listener.invoke(position - 1)
        }
    }
}
