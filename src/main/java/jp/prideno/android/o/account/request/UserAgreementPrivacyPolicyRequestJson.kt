/*
 * Body for postPrivacyPolicy, wrapping one item under the JSON key item.
 */
package jp.prideno.android.o.account.request

import com.google.gson.annotations.SerializedName

data class UserAgreementPrivacyPolicyRequestJson(
    @SerializedName("item")
    val item: UserAgreementPrivacyPolicyRequestItemJson,
)
