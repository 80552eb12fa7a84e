/*
 * Declares fetching self-study progress for a time range, with a count and an id filter that may
 * both be null.
 */
package jp.prideno.android.data.organization

import io.reactivex.Single
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse

interface OrganizationSelfStudyProgressProvider {
    fun fetchSelfStudyProgress(
        startTime: Long,
        endTime: Long,
        count: Int?,
        ids: List<Int>?
    ): Single<OrganizationSelfStudyProgressResponse>
}
