package jp.prideno.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * プライバシーポリシーレスポンスJsonクラス
 */
data class PrivacyPolicyResponseJson(
    @SerializedName("item")
    val item: PrivacyPolicyItemJson? = null,
)
