/*
 * Holds a section row, which the refine list places at its top and bottom. The row has no bind
 * method. The adapter reaches the public binding directly to flush it, and the private constructor
 * means instances come only from the factory.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.prideno.android.databinding.RefineSelectListSectionBinding as ViewRefineSelectListSectionBinding

class RefineSelectSectionViewHolder private constructor(val binding: ViewRefineSelectListSectionBinding)
    : RecyclerView.ViewHolder(binding.root) {

    companion object SectionViewHolderFactory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
                RefineSelectSectionViewHolder(ViewRefineSelectListSectionBinding.inflate(inflater, parent, attachToParent))
    }
}
