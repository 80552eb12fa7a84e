package jp.prideno.android.core.repository.organization.progress

import io.reactivex.Single
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse

/**
 * The user's self-study progress over a period, as the organization server counts it.
 */
interface SelfStudyProgressSource {
    fun observeProgress(
        from: Long,
        to: Long,
        limit: Int?,
        ids: List<Int>?
    ): Single<OrganizationSelfStudyProgressResponse>
}
