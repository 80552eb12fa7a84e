/*
 * Sealed set of parsed push contents. Homework holds a nullable title and body, read from keys
 * with the same names.
 */
package jp.prideno.android.push.payload

import com.google.gson.annotations.SerializedName

internal sealed class PushPayload {
    data class Homework(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?
    ) : PushPayload()
}
