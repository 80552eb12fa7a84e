/*
 * Turns a Homework into the flat values a homework layout binds to. The deadline formatter
 * supplies a status visibility and the deadline text. Lesson visibility depends on whether the
 * homework has any lessons. A progress item carries the end date's month and day together with the
 * mastered fraction.
 */
package jp.prideno.android.presentation.view.homework

import android.app.Application
import android.view.View
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.presentation.fragment.homework.helper.HomeworkDeadlineFormatter

/**
 * ドメインモデルの Homework を表示用に変換したもの
 */
class HomeworkItem(
    val type: Int,
    val progressItem: HomeworkProgressView.Item,
    val name: String,
    val deadlineDays: String,
    val totalLessonCount: Int,
    val emptyVisibility: Int,
    val lessonVisibility: Int,
    val status: Int,
) {
    companion object {
        @JvmStatic
        fun create(application: Application, homework: Homework): HomeworkItem = HomeworkDeadlineFormatter.deadline(application, homework).let {
            // The formatter's first value is used as a View visibility constant (it is compared
            // with View.GONE below); the second is the deadline text.
            val status = it.first
            val deadlineDays = it.second
            val lessonVisibility =
                if (homework.totalLessonCount == 0) View.GONE else View.VISIBLE
            val emptyVisibility =
                if (status == View.GONE && lessonVisibility == View.GONE) View.GONE else View.VISIBLE
            // type is always 0 here. The ratio is guarded against dividing by zero: 0 lessons
            // gives 0f, and 3 of 4 lessons mastered gives 0.75f.
            HomeworkItem(
                0,
                HomeworkProgressView.Item(
                    homework.endDate.monthValue,
                    homework.endDate.dayOfMonth,
                    if (homework.totalLessonCount == 0) 0f else homework.masterLessonCount.toFloat() / homework.totalLessonCount
                ),
                homework.name,
                deadlineDays,
                homework.totalLessonCount,
                emptyVisibility,
                lessonVisibility,
                status
            )
        }
    }
}
