/*
 * Declares a Single that delivers a UserPermission value.
 */
package jp.prideno.android.data.userpermission

import io.reactivex.Single
import jp.prideno.android.domain.entity.es.user.UserPermission

interface UserPermissionProvider {
    fun fetchUserPermission(): Single<UserPermission>
}
