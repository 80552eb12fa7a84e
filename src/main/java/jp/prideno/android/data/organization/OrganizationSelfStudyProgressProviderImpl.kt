/*
 * Forwards the range, count and id list to the repository's observeProgress in the same order and
 * returns its Single as is, so a null count or null ids reach the repository untouched.
 */
package jp.prideno.android.data.organization

import io.reactivex.Single
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse
import jp.prideno.android.progress.data.SelfStudyProgressRepository

class OrganizationSelfStudyProgressProviderImpl(
    private val selfStudyProgressRepository: SelfStudyProgressRepository
) : OrganizationSelfStudyProgressProvider {
    override fun fetchSelfStudyProgress(
        startTime: Long,
        endTime: Long,
        count: Int?,
        ids: List<Int>?
    ): Single<OrganizationSelfStudyProgressResponse> {
        return selfStudyProgressRepository.observeProgress(startTime, endTime, count, ids)
    }
}
