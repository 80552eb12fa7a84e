package jp.prideno.android.repository

import i.a.f_2
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.OrganizationInfoRepository
import jp.prideno.android.o.account.AccountApiFactory
import jp.prideno.android.domain.valueobject.Organization

/**
 * OrganizationRepository
 *
 * @property apiClient [AccountApiFactory]
 * @property tokenRepository [AuthStore]
 *
 */
class OrganizationRepository(
    private val apiClient: AccountApiFactory,
    private val tokenRepository: AuthStore,
) : OrganizationInfoRepository {
    /**
     * The auth token is read when this method is called. A response without an organization goes
     * through OrganizationMapper and yields f_2.c().
     */
    override fun observeOrganization(): f_2<Organization> {
        return apiClient.createAccountApi(tokenRepository.getToken()).getAccount()
            .i(OrganizationMapper)
            .j(Schedulers.io())
    }
}
