package jp.prideno.android.domain.repository.selfstudy

import java.util.Calendar

/**
 * The current date and time.
 */
interface ClockSource {
    fun now(): Calendar
}
