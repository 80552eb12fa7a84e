/*
 * Domain model of a homework assignment with its dates, lessons, lesson counts, open or closed
 * status and primary flag.
 */
package jp.prideno.android.domain.entity.homework

import java.io.Serializable

import org.threeten.bp.LocalDate

class Homework(
    val id: Id,
    val name: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val authorName: String,
    val comment: String,
    val lessons: List<HomeworkLesson>,
    val totalLessonCount: Int,
    val masterLessonCount: Int,
    val status: Status,
    val isPrimary: Boolean
) {

    data class Id(val value: String) : Serializable

    enum class Status {
        Open, Closed
    }

    /**
     * Computed once at construction: 5 of 5 mastered gives true, 4 of 5 gives false, and 0 of 0
     * gives false.
     */
    val isMaster: Boolean = totalLessonCount != 0 && totalLessonCount == masterLessonCount
}
