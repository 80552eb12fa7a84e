/*
 * Converts the raw message map to a PushPayload in two passes over the same JSON. The first pass
 * reads pushEventType, and the second reads the type-specific fields. Only Homework is accepted. A
 * missing type, any other type, or JSON that Gson rejects all end as PushParseException.
 */
package jp.prideno.android.push.payload

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal object PushPayloadParser {

    private fun <T : Any> parseMap(map: Map<String, String?>, type: Class<T>): T {
        try {
            // Every map value is a string, so pushEventType reaches Gson as "8", not 8. A
            // non-numeric value such as "x" makes Gson throw JsonSyntaxException, which is caught
            // below.
            val jsonString = Gson().toJson(map)
            return Gson().fromJson(jsonString, type)
        } catch (e: JsonSyntaxException) {
            // The exception message carries the whole raw map.
            throw PushParseException(map.toString())
        }
    }

    private fun parseHomework(map: Map<String, String?>): PushPayload.Homework {
        try {
            val jsonString = Gson().toJson(map)
            return Gson().fromJson(jsonString, PushPayload.Homework::class.java)
        } catch (e: JsonSyntaxException) {
            throw PushParseException(map.toString())
        }
    }

    fun parse(data: Map<String, String?>): PushPayload {
        with(parseMap(data, PushCommonRawPayload::class.java)) {
            // For example, {pushEventType:"8", title:"A", body:"B"} gives Homework("A","B"). A
            // value of "3" maps to Chat and throws "Illegal PushDataMessageType", and a missing
            // key throws "Not exist pushEventType".
            return pushEventType?.let {
                when (PushDataMessageType.fromValue(it)) {
                    PushDataMessageType.Homework -> parseHomework(data)
                    else -> throw PushParseException("Illegal PushDataMessageType")
                }
            } ?: throw PushParseException("Not exist pushEventType")
        }
    }
}
