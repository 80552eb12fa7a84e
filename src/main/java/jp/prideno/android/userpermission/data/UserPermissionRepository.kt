package jp.prideno.android.userpermission.data

import i.a.m_2
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.user.permission.UserPermissionSource
import jp.prideno.android.o.account.AccountApiFactory
import jp.prideno.android.domain.entity.es.user.UserPermission

class UserPermissionRepository(
    private val apiClient: AccountApiFactory,
    private val tokenRepository: AuthStore
) : UserPermissionSource {
    override fun observeUserPermission(): m_2<UserPermission> {
        // The JWT is read from the token store each time this is called, so each new stream
        // carries the token current at that moment.
        return apiClient.createAccountApi(tokenRepository.jwtToken)
            .getAccountSummary()
            .k(UserPermissionMapper.instance)
            .o(i.a.x.a.b())
    }
}
