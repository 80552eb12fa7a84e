/*
 * Declares lookup of a Calendar shifted a given number of days back.
 */
package jp.prideno.android.data.organization

import java.util.Calendar

interface OrganizationCalendarProvider {
    fun getCalendarDaysAgo(daysAgo: Int): Calendar
}
