/*
 * Gson-mapped error body holding a list of items, each pairing an integer error code with a
 * message.
 */
package jp.prideno.android.infra.api.response

import com.google.gson.annotations.SerializedName

data class EsServerErrorResponseJson(
    @SerializedName("errors")
    val errors: List<Item>
) {
    data class Item(
        @SerializedName("errorCode")
        val errorCode: Int,
        @SerializedName("message")
        val message: String
    )
}
