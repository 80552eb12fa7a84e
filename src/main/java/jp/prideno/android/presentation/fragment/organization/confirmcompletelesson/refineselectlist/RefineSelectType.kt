/*
 * Pairs each refine type's title format string with its count of numbered choices, which sets the
 * list's length.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist

import androidx.annotation.StringRes
import jp.prideno.android.R

enum class RefineSelectType(@StringRes val titleResId: Int, val limit: Int) {
    COURSE(R.string.confirm_complete_lesson__select_course_text, 7),
    LESSON(R.string.confirm_complete_lesson__select_lesson_text, 240)
}
