/*
 * Adapts the response's own toUserPermission conversion into an RxJava Function, so repositories
 * can hand the shared instance straight to map.
 */
package jp.prideno.android.userpermission.data

import io.reactivex.functions.Function
import jp.prideno.android.api.response.UserPermissionResponse
import jp.prideno.android.domain.entity.es.user.UserPermission

internal class UserPermissionMapper : Function<UserPermissionResponse, UserPermission> {
    override fun apply(response: UserPermissionResponse): UserPermission {
        return response.toUserPermission()
    }

    companion object {
        /**
         * The mapper holds no fields, so one instance serves every map call.
         */
        internal val instance = UserPermissionMapper()
    }
}
