package jp.prideno.android.data.organization

import java.util.Calendar
import jp.prideno.android.domain.repository.selfstudy.ClockSource

class OrganizationCalendarProviderImpl(private val calendarRepository: ClockSource) : OrganizationCalendarProvider {
    /**
     * Example: daysAgo = 7 moves the date back one week, and 0 leaves it at now. A negative value
     * moves it forward.
     */
    override fun getCalendarDaysAgo(daysAgo: Int): Calendar {
        val calendar = calendarRepository.now()
        // Steps the current calendar back by the given number of days.
        calendar.add(Calendar.DAY_OF_WEEK, -daysAgo)
        return calendar
    }
}
