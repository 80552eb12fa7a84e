/*
 * Loads the account summary from the account API with the stored token and maps it to a
 * UserPermission, subscribing on the io scheduler.
 */
package jp.prideno.android.userpermission.data

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.user.permission.UserPermissionSource
import jp.prideno.android.o.account.AccountApiFactory
import jp.prideno.android.domain.entity.es.user.UserPermission

class UserPermissionRepository(
    private val apiClient: AccountApiFactory,
    private val tokenRepository: AuthStore
) : UserPermissionSource {
    override fun observeUserPermission(): Single<UserPermission> {
        // The token is fetched once, when this method builds the chain, not again on each
        // subscription.
        return apiClient.createAccountApi(tokenRepository.getToken())
            .getAccountSummary()
            .map(UserPermissionMapper.instance)
            .subscribeOn(Schedulers.io())
    }
}
