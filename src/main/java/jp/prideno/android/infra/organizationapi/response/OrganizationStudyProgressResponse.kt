/*
 * Holds study progress figures: lesson and training counts, listening and speaking score limits
 * with their averages, and elapsed times for three activities.
 */
package jp.prideno.android.infra.organizationapi.response

data class OrganizationStudyProgressResponse(
        val numOfStudiedLessons: Int,
        val numOfTrainings: Int,
        val limitScoreOfListening: Int,
        val averageScoreOfListening: Float,
        val limitScoreOfSpeaking: Int,
        val averageScoreOfSpeaking: Float,
        val dailyLessonElapsedTime: Float,
        val autoListeningElapsedTime: Float,
        val listeningPlusElapsedTime: Float
)
