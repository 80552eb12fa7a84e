package jp.prideno.android.presentation.fragment.homework.summaryList

import jp.prideno.android.domain.entity.homework.Homework

/**
 * Implemented by the host context; the summary fragment calls it to open a homework or go back.
 */
interface ScreenTransition {

    fun openHomework(view: HomeworkSummaryView, id: Homework.Id)

    fun navigateBack(view: HomeworkSummaryView)
}
