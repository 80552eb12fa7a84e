/*
 * Identifies one lesson of a homework by lesson, course and sequence ids, with its mastery flag.
 */
package jp.prideno.android.domain.entity.homework

data class HomeworkLesson(
    val lessonId: Int,
    val courseId: Int,
    val courseSequenceId: Int,
    val lessonSequenceId: Int,
    val isMaster: Boolean
)
