/*
 * Turns domain Homework entities into the flat row list that the homework summary screen shows.
 * toSectionItems splits the input by status, turns each homework into a row with toItem, and puts
 * a section header before each non-empty group, with open rows always ahead of closed ones. toItem
 * fills the row model and takes the period text, deadline text and deadline visibility from
 * HomeworkDeadlineFormatter.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList

import android.content.Context
import android.view.View
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.presentation.fragment.homework.helper.HomeworkDeadlineFormatter
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SummaryListItem

object HomeworkSummaryMapper {
    fun toItem(context: Context, homework: Homework): HomeworkViewHolder.Item {
        return HomeworkViewHolder.Item(
            id = homework.id.value,
            homeworkId = homework.id,
            period = HomeworkDeadlineFormatter.periodText(context, homework),
            deadline = HomeworkDeadlineFormatter.deadline(context, homework).let {
                // The formatter returns a pair: the first value is the deadline's visibility and
                // the second is its text.
                HomeworkViewHolder.Item.Deadline(
                    visibility = it.first,
                    text = it.second
                )
            },
            name = homework.name,
            masterVisibility = if (homework.isMaster) View.VISIBLE else View.INVISIBLE,
            masterLessonNum = homework.masterLessonCount,
            totalLessonNum = homework.totalLessonCount
        )
    }

    fun toSectionItems(context: Context, homeworks: List<Homework>): List<SummaryListItem> {
        // A homework whose status is neither Open nor Closed ends up in neither group and is left
        // out of the result.
        val open = homeworks.filter { it.status == Homework.Status.Open }
        val closed = homeworks.filter { it.status == Homework.Status.Closed }

        // Each non-empty group is preceded by its section header
        val openItems = if (open.isEmpty()) emptyList()
        else listOf(SectionHeaderViewHolder.SectionHeader.Open()) +
                open.map { toItem(context, it) }

        val closedItems = if (closed.isEmpty()) emptyList()
        else listOf(SectionHeaderViewHolder.SectionHeader.Closed()) +
                closed.map { toItem(context, it) }

        // For example, two open homeworks and no closed ones give [Open header, row, row]. An
        // empty input gives an empty list with no headers.
        return openItems + closedItems
    }
}
