/*
 * Gives a push token string its own type, with value equality from the data class.
 */
package jp.prideno.android.domain.valueobject

data class PushToken(val value: String)
