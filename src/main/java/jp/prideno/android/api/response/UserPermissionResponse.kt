/*
 * Parses the user permission response and converts its integer codes into a UserPermission domain
 * object.
 */
package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName
import jp.prideno.android.domain.entity.es.user.UserPermission

/**
 * ユーザー権限レスポンスJsonクラス
 */
data class UserPermissionResponse(
    @SerializedName("item")
    val item: UserPermissionJson? = null,
) {
    /**
     * ユーザー権限Json
     */
    data class UserPermissionJson(
        @SerializedName("permission")
        val permission: List<Int>? = null,
    ) {
        /**
         * Maps each code through fromIdentifier, keeping order; throws NullPointerException if
         * "permission" was absent.
         */
        fun toPermissionList(): List<UserPermission.Permission> =
            permission!!.map { UserPermission.Permission.fromIdentifier(it) }
    }

    /**
     * Throws NullPointerException when "item" is missing.
     */
    fun toUserPermission(): UserPermission =
        item!!.toPermissionList()
            .let { UserPermission(permissions = it) }
}
