/*
 * Builds the display strings for a homework's dates. deadline gives a countdown label and its
 * visibility for a due date up to two days away, and periodText formats the start to end range
 * with a date pattern taken from resources.
 */
package jp.prideno.android.presentation.fragment.homework.helper

import android.content.Context
import android.view.View
import jp.prideno.android.R
import jp.prideno.android.domain.entity.homework.Homework
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.format.DateTimeFormatter

object HomeworkDeadlineFormatter {

    /**
     * Returns (visibility, text). Period equality checks years, months and days together, so only
     * exact periods of 0, 1 or 2 days match. For example, now on the 10th and an end date of the
     * 12th gives ofDays(2), so the text is built with 2. A past date or a date one month and one
     * day away falls to else and yields GONE with "". A matching label is still hidden when the
     * status is Closed.
     */
    fun deadline(context: Context, homework: Homework, now: LocalDate = LocalDate.now()): Pair<Int, String> {
        val period = Period.between(now, homework.endDate)

        val deadline = when (period) {
            Period.ofDays(0) -> {
                context.getString(R.string.homework__deadline_today)
            }
            Period.ofDays(1), Period.ofDays(2) -> {
                context.getString(R.string.primary_homework__deadline, period.days)
            }
            else -> {
                return View.GONE to ""
            }
        }

        val visibility = when (homework.status) {
            Homework.Status.Open -> View.VISIBLE
            Homework.Status.Closed -> View.GONE
        }

        return visibility to deadline
    }

    /**
     * The same resource pattern formats both dates, so start and end always look alike.
     */
    fun periodText(context: Context, homework: Homework): String {
        // 開始・終了日
        val formatter = DateTimeFormatter.ofPattern(
            context.getString(R.string.homework_summary_list__summary__date_format)
        )
        return context.getString(
            R.string.homework_summary_list__summary__period,
            homework.startDate.format(formatter),
            homework.endDate.format(formatter)
        )
    }
}
