/*
 * Common base type for homework rows and section headers, so one DiffItem list can hold both.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList.adapter

import jp.prideno.android.ui.diff.DiffItem

abstract class SummaryListItem : DiffItem()
