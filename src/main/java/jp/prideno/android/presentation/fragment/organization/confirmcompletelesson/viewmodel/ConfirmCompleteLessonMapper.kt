/*
 * Builds a ConfirmCompleteLessonViewModel from a self-study progress response, copying counts and
 * scores and turning three elapsed times into whole minutes.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel

import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse

object ConfirmCompleteLessonMapper {

    /**
     * totalNumOfSelectedLessons comes from the response itself and every other field from its
     * studyProgress; each elapsed time goes through toInt() and integer division by 60, so
     * remainders drop: 125 becomes 2 and 59 becomes 0.
     */
    fun toViewModel(response: OrganizationSelfStudyProgressResponse) = ConfirmCompleteLessonViewModel(
            numOfStudiedLessons = response.studyProgress.numOfStudiedLessons,
            totalNumOfSelectedLessons = response.totalNumOfSelectedLessons,
            averageScoreOfListening = response.studyProgress.averageScoreOfListening,
            limitScoreOfListening = response.studyProgress.limitScoreOfListening,
            averageScoreOfSpeaking = response.studyProgress.averageScoreOfSpeaking,
            limitScoreOfSpeaking = response.studyProgress.limitScoreOfSpeaking,
            dailyLessonElapsedMinute = response.studyProgress.dailyLessonElapsedTime.toInt() / 60,
            listeningPlusElapsedMinute = response.studyProgress.listeningPlusElapsedTime.toInt() / 60,
            autoListeningElapsedMinute = response.studyProgress.autoListeningElapsedTime.toInt() / 60,
            numOfTrainings = response.studyProgress.numOfTrainings
    )
}
