/*
 * Carries a self-study progress query: a startsAt–endsAt range plus optional courseId and
 * lessonSequenceIds.
 */
package jp.prideno.android.infra.organizationapi.request

data class GetSelfStudyProgressRequest(
        val courseId: Int?,
        val startsAt: Long,
        val endsAt: Long,
        val lessonSequenceIds: List<Int>?
)
