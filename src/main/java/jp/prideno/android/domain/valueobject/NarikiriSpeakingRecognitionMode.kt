/*
 * Maps each recognition mode to an integer identifier and resolves identifiers back to modes.
 */
package jp.prideno.android.domain.valueobject

enum class NarikiriSpeakingRecognitionMode(val identifier: Int) {
    Default(1), NoRecognition(2), RetryUntilOk(3);

    companion object {
        /**
         * Unknown identifiers such as 0 or 4 fall back to Default instead of failing.
         */
        fun fromIdentifier(identifier: Int): NarikiriSpeakingRecognitionMode =
            values().find { it.identifier == identifier } ?: Default
    }
}
