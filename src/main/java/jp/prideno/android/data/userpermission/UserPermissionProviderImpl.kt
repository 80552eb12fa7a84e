/*
 * Passes the repository's UserPermission Single through unchanged; threading and failures are
 * whatever observeUserPermission already gives, since this class adds no operators.
 */
package jp.prideno.android.data.userpermission

import io.reactivex.Single
import jp.prideno.android.domain.entity.es.user.UserPermission
import jp.prideno.android.userpermission.data.UserPermissionRepository

class UserPermissionProviderImpl(
    private val userPermissionRepository: UserPermissionRepository,
) : UserPermissionProvider {
    override fun fetchUserPermission(): Single<UserPermission> {
        return userPermissionRepository.observeUserPermission()
    }
}
