package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * プライバシーポリシーレスポンスJson - item
 */
data class PrivacyPolicyItemJson(
    @SerializedName("isRequired")
    val isRequired: Boolean = false,
)
