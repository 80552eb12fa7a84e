package jp.prideno.android.repository

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import jp.prideno.android.domain.valueobject.Organization
import jp.prideno.android.infra.api.response.GetOrganizationResponse

/**
 * OrganizationMapper
 */
internal object OrganizationMapper : Function<GetOrganizationResponse, MaybeSource<out Organization>> {
    /**
     * Apply
     *
     * @param response [GetOrganizationResponse]
     * @return [MaybeSource]
     */
    override fun apply(response: GetOrganizationResponse): MaybeSource<out Organization> {
        val organization = response.organization
        // A null organization is never passed to Maybe.just; Maybe.empty() is returned for it instead.
        return if (organization != null) {
            Maybe.just(organization)
        } else {
            Maybe.empty()
        }
    }
}
