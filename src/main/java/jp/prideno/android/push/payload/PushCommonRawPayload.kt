/*
 * Reads only pushEventType, which is null when the key is missing; Gson turns a numeric string
 * such as "8" into this Int.
 */
package jp.prideno.android.push.payload

import com.google.gson.annotations.SerializedName

internal data class PushCommonRawPayload(
    @SerializedName("pushEventType")
    val pushEventType: Int? = null
)
