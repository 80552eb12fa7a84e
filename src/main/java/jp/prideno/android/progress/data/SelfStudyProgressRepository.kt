package jp.prideno.android.progress.data

import i.a.m_2
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.organization.progress.SelfStudyProgressSource
import jp.prideno.android.organization.api.OrganizationApiFactory
import jp.prideno.android.infra.organizationapi.request.GetSelfStudyProgressRequest
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse

class SelfStudyProgressRepository(
    private val apiClient: OrganizationApiFactory,
    private val tokenRepository: AuthStore
) : SelfStudyProgressSource {
    /**
     * from, to and ids are passed through unchanged; a null limit is forwarded as null.
     */
    override fun observeProgress(
        from: Long,
        to: Long,
        limit: Int?,
        ids: List<Int>
    ): m_2<OrganizationSelfStudyProgressResponse> {
        return apiClient.createAuthorizedApi(tokenRepository.jwtToken)
            .getSelfStudyProgress(
                GetSelfStudyProgressRequest(
                    limit,
                    from,
                    to,
                    ids
                )
            )
            .o(i.a.x.a.b())
    }
}
