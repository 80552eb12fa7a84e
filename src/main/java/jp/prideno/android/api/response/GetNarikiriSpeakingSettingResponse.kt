/*
 * Gson response for the narikiri speaking setting, mapped into the domain value object.
 */
package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName
import jp.prideno.android.domain.valueobject.NarikiriSpeakingRecognitionMode
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting

data class GetNarikiriSpeakingSettingResponse(
    @SerializedName("useProxy")
    private val useProxy: Boolean = false,
    @SerializedName("mode")
    private val recognitionMode: Int,
) {
    /**
     * The raw "mode" integer becomes a NarikiriSpeakingRecognitionMode through fromIdentifier; a
     * missing "useProxy" reads as false.
     */
    fun toNarikiriSpeakingSetting(): NarikiriSpeakingSetting =
        NarikiriSpeakingSetting(
            useProxy = useProxy,
            recognitionMode = NarikiriSpeakingRecognitionMode.fromIdentifier(recognitionMode),
        )
}
