/*
 * Bundles the proxy choice with the recognition mode used for speaking.
 */
package jp.prideno.android.domain.valueobject

data class NarikiriSpeakingSetting(
    val useProxy: Boolean,
    val recognitionMode: NarikiriSpeakingRecognitionMode
)
