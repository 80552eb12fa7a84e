/*
 * Gson request body for push-token registration, nesting the device fields under an "item" key.
 */
package jp.prideno.android.api.notification.request

import com.google.gson.annotations.SerializedName

data class RegisterPushTokenRequestJson(
    @SerializedName("item")
    val item: Item,
) {
    /**
     * Every field is nullable; with Gson's default settings a null field is left out of the JSON.
     */
    data class Item(
        @SerializedName("pushToken")
        val pushToken: String?,
        @SerializedName("pushType")
        val pushType: Int?,
        @SerializedName("silentPushToken")
        val silentPushToken: String?,
        @SerializedName("deviceType")
        val deviceType: String?,
        @SerializedName("applicationType")
        val applicationType: Int?,
    )
}
