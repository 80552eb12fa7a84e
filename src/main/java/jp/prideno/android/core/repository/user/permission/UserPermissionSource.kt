package jp.prideno.android.core.repository.user.permission

import io.reactivex.Single
import jp.prideno.android.domain.entity.es.user.UserPermission

/**
 * What the user's account may use.
 */
interface UserPermissionSource {
    fun observeUserPermission(): Single<UserPermission>
}
