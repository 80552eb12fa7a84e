package jp.prideno.android.presentation.fragment.homework.summaryList

/**
 * Marker for the views that [ScreenTransition] navigates from.
 */
interface HomeworkSummaryView
