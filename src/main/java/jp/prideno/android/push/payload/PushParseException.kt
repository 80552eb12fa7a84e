/*
 * Thrown by PushPayloadParser when push data cannot become a supported payload.
 */
package jp.prideno.android.push.payload

internal class PushParseException(message: String) : Exception(message)
