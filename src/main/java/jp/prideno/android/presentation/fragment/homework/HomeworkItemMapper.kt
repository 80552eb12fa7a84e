/*
 * Turns domain Homework objects into HomeworkItem rows for the homework list. Text and counts are
 * copied as they are, deadline and period go through formatters, each lesson becomes a lesson
 * item, and the visibility flags are set from the data.
 */
package jp.prideno.android.presentation.fragment.homework

import android.content.Context
import android.view.View
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder
import jp.prideno.android.presentation.fragment.homework.detail.LessonItemFactory
import jp.prideno.android.presentation.fragment.homework.helper.HomeworkDeadlineFormatter

object HomeworkItemMapper {

    /**
     * HomeworkDeadlineFormatter.deadline is called twice for each homework: first gives the deadline visibility
     * and second gives the deadline text.
     */
    fun createItem(context: Context, homework: Homework): HomeworkDetailViewHolder.HomeworkItem {
        return HomeworkDetailViewHolder.HomeworkItem(
            id = homework.id.value,
            homeworkId = homework.id,
            name = homework.name,
            deadline = HomeworkDeadlineFormatter.deadline(context, homework).second,
            deadlineVisibility = HomeworkDeadlineFormatter.deadline(context, homework).first,
            period = HomeworkSummaryFormatter.formatSummary(context, homework),
            authorName = homework.authorName,
            totalLessonNum = homework.totalLessonCount,
            masterLessonNum = homework.masterLessonCount,
            comment = homework.comment,
            curricula = homework.lessons.map { LessonItemFactory.createItem(context, homework.id, it) },
            curriculaVisibility = if (homework.lessons.isEmpty()) View.GONE else View.VISIBLE,
            masterImageVisibility = if (homework.isMaster) View.VISIBLE else View.GONE
        )
    }

    fun createItems(context: Context, homeworks: List<Homework>): List<HomeworkDetailViewHolder.HomeworkItem> {
        // Keeps the input order, and an empty list gives an empty list.
        return homeworks.map { createItem(context, it) }
    }
}
