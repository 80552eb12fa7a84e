/*
 * Which homework page to show: one homework by id, all, or the current one. Serializable, so it
 * can be put into a Bundle.
 */
package jp.prideno.android.presentation.fragment.homework

import java.io.Serializable
import jp.prideno.android.domain.entity.homework.Homework

sealed class HomeworkPage : Serializable {
    data class Specific(val homeworkId: Homework.Id) : HomeworkPage()
    object AllPage : HomeworkPage()
    object CurrentPage : HomeworkPage()
}
