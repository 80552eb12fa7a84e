/*
 * Serves the clock source with a fresh Calendar set to the current time, in the default time zone
 * and locale.
 */
package jp.prideno.android.progress.data

import java.util.Calendar
import jp.prideno.android.domain.repository.selfstudy.ClockSource

class CalendarProvider : ClockSource {
    override fun now(): Calendar {
        return Calendar.getInstance()
    }
}
