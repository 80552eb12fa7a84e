package jp.prideno.android.core.repository

import io.reactivex.Maybe
import jp.prideno.android.domain.valueobject.Organization

/**
 * The organization the user belongs to; empty when there is none.
 */
interface OrganizationInfoRepository {
    fun observeOrganization(): Maybe<Organization>
}
