/*
 * View holder for the section header rows of the summary list, plus the header item types. create
 * only inflates the binding and sets no click listener. Open and Closed each carry a title string
 * resource and a fixed default id, so a header keeps the same id across list updates.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.R
import jp.prideno.android.databinding.HomeworkSummarySectionHeaderBinding as ViewHomeworkSummarySectionHeaderBinding

class SectionHeaderViewHolder private constructor(
    val binding: ViewHomeworkSummarySectionHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToRoot: Boolean
        ): SectionHeaderViewHolder {
            return ViewHomeworkSummarySectionHeaderBinding.inflate(inflater, parent, attachToRoot).let {
                SectionHeaderViewHolder(it)
            }
        }
    }

    /**
     * titleRes lives in the sealed parent, not in either data class's constructor, so data class
     * equality compares only id.
     */
    sealed class SectionHeader(@StringRes val titleRes: Int) : SummaryListItem() {
        data class Open(
            override val id: String = "open"
        ) : SectionHeader(titleRes = R.string.homework_summary_list__section_header__title_open)

        data class Closed(
            override val id: String = "closed"
        ) : SectionHeader(titleRes = R.string.homework_summary_list__section_header__title_closed)
    }
}
