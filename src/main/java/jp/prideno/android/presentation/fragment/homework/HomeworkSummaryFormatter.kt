/*
 * Builds a homework's period text. One date pattern from string resources formats both the start
 * and end dates, which are then inserted into the period string resource.
 */
package jp.prideno.android.presentation.fragment.homework

import android.content.Context
import jp.prideno.android.R
import jp.prideno.android.domain.entity.homework.Homework
import org.threeten.bp.format.DateTimeFormatter

object HomeworkSummaryFormatter {

    fun formatSummary(context: Context, homework: Homework): String {
        val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.homework_summary_list__summary__date_format))
        return context.getString(
            R.string.homework_summary_list__summary__period,
            homework.startDate.format(formatter),
            homework.endDate.format(formatter)
        )
    }
}
