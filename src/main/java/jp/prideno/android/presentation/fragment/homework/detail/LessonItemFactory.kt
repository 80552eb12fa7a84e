/*
 * Turns a `HomeworkLesson` into the row model the lesson list shows. It formats the display name
 * and maps the master flag to a view visibility.
 */
package jp.prideno.android.presentation.fragment.homework.detail

import android.content.Context
import android.view.View
import jp.prideno.android.R
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.domain.entity.homework.HomeworkLesson

object LessonItemFactory {
    fun createItem(
        context: Context,
        homeworkId: Homework.Id,
        lesson: HomeworkLesson
    ): LessonViewHolder.Item = LessonViewHolder.Item(
        id = "${lesson.lessonId}",
        lessonId = lesson.lessonId,
        homeworkId = homeworkId,
        courseId = lesson.courseId,
        name = context.getString(
            R.string.homework_detail__curriculum__name,
            lesson.courseSequenceId,
            lesson.lessonSequenceId
        ),
        masterImageVisibility = if (lesson.isMaster) View.VISIBLE else View.GONE
    )
}
