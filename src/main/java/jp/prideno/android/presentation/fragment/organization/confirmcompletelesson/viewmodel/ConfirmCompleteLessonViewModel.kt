/*
 * Holds the progress summary for display and formats its counts and minute totals into localized
 * strings, each time shown as hours and remaining minutes through one shared format resource.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel

import android.content.Context
import jp.prideno.android.R

data class ConfirmCompleteLessonViewModel(
        val numOfStudiedLessons: Int,
        val totalNumOfSelectedLessons: Int,
        val averageScoreOfListening: Float,
        val limitScoreOfListening: Int,
        val averageScoreOfSpeaking: Float,
        val limitScoreOfSpeaking: Int,
        val dailyLessonElapsedMinute: Int,
        val listeningPlusElapsedMinute: Int,
        val autoListeningElapsedMinute: Int,
        val numOfTrainings: Int) {

    /**
     * Plain decimal text of the count, built without a string resource.
     */
    val numOfStudiedLessonsText: String
        get() = numOfStudiedLessons.toString()

    /**
     * Minutes split by integer division and remainder: 125 gives 2 and 5.
     */
    fun formatListeningPlusTime(context: Context) = context.getString(
            R.string.confirm_complete_lesson__study_time_format_text,
            listeningPlusElapsedMinute / 60,
            listeningPlusElapsedMinute % 60
    )

    fun formatDailyLessonTime(context: Context) = context.getString(
            R.string.confirm_complete_lesson__study_time_format_text,
            dailyLessonElapsedMinute / 60,
            dailyLessonElapsedMinute % 60
    )

    /**
     * Sums all three elapsed minute fields before splitting, e.g. 30 + 50 + 45 = 125 gives 2 and
     * 5.
     */
    fun formatTotalElapsedTime(context: Context): String {
        val totalElapsedMinute = dailyLessonElapsedMinute + listeningPlusElapsedMinute + autoListeningElapsedMinute
        return context.getString(
                R.string.confirm_complete_lesson__study_time_format_text,
                totalElapsedMinute / 60,
                totalElapsedMinute % 60
        )
    }

    fun formatAutoListeningTime(context: Context) = context.getString(
            R.string.confirm_complete_lesson__study_time_format_text,
            autoListeningElapsedMinute / 60,
            autoListeningElapsedMinute % 60
    )

    /**
     * Passes the selected-lesson total as the only format argument.
     */
    fun formatTotalNumOfSelectedLessons(context: Context) = context.getString(
            R.string.confirm_complete_lesson__total_num_format_text,
            totalNumOfSelectedLessons
    )

}
