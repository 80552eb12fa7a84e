package jp.prideno.android.repository

import io.reactivex.Maybe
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
     * through OrganizationMapper and yields Maybe.empty().
     */
    override fun observeOrganization(): Maybe<Organization> {
        return apiClient.createAccountApi(tokenRepository.getToken()).getAccount()
            .flatMapMaybe(OrganizationMapper)
            .subscribeOn(Schedulers.io())
    }
}
