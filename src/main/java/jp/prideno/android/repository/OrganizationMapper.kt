package jp.prideno.android.repository

import i.a.f_2
import i.a.h_2
import io.reactivex.functions.Function
import jp.prideno.android.domain.valueobject.Organization
import jp.prideno.android.infra.api.response.GetOrganizationResponse

/**
 * OrganizationMapper
 */
internal object OrganizationMapper : Function<GetOrganizationResponse, h_2<out Organization>> {
    /**
     * Apply
     *
     * @param response [GetOrganizationResponse]
     * @return [h_2]
     */
    override fun apply(response: GetOrganizationResponse): h_2<out Organization> {
        val organization = response.organization
        // A null organization is never passed to f_2.f; f_2.c() is returned for it instead.
        return if (organization != null) {
            f_2.f(organization)
        } else {
            f_2.c()
        }
    }
}
