/*
 * Tells the lesson list its entry point: default, or a homework route targeting one lesson id.
 */
package jp.prideno.android.presentation.fragment.dailylesson

import java.io.Serializable

sealed class LessonListFrom : Serializable {

  object Default : LessonListFrom()

  data class HomeworkRoute(
    val targetLessonId: Int
  ) : LessonListFrom()
}
