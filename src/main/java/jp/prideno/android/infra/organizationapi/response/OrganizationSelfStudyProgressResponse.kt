/*
 * Pairs the total number of selected lessons with the nested study progress figures.
 */
package jp.prideno.android.infra.organizationapi.response

data class OrganizationSelfStudyProgressResponse(
        val totalNumOfSelectedLessons: Int,
        val studyProgress: OrganizationStudyProgressResponse
)
