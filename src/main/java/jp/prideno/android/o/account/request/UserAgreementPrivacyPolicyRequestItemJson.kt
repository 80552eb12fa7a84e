/*
 * Inner JSON object of the privacy-policy post, serialized by Gson under the keys applicationType
 * and deviceType.
 */
package jp.prideno.android.o.account.request

import com.google.gson.annotations.SerializedName

data class UserAgreementPrivacyPolicyRequestItemJson(
    @SerializedName("applicationType")
    val applicationType: Int,
    @SerializedName("deviceType")
    val deviceType: String,
)
