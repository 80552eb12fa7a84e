/*
 * Requests self-study progress for a time range from the organization API with the stored token.
 * It returns the single response as a Single subscribed on the io scheduler.
 */
package jp.prideno.android.progress.data

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.organization.progress.SelfStudyProgressSource
import jp.prideno.android.organization.api.OrganizationApiFactory
import jp.prideno.android.infra.organizationapi.request.GetSelfStudyProgressRequest
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse

class SelfStudyProgressRepository(
    private val apiClient: OrganizationApiFactory,
    private val tokenRepository: AuthStore
) : SelfStudyProgressSource {
    override fun observeProgress(
        from: Long,
        to: Long,
        limit: Int?,
        ids: List<Int>?
    ): Single<OrganizationSelfStudyProgressResponse> {
        return apiClient.createAuthorizedApi(tokenRepository.getToken())
            .getSelfStudyProgress(
                GetSelfStudyProgressRequest(
                    limit,
                    from,
                    to,
                    ids
                )
            )
            .singleOrError()
            .subscribeOn(Schedulers.io())
    }
}
