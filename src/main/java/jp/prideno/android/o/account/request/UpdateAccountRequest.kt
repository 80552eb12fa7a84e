/*
 * Builds the account update body, whose fields are nested under item using the keys that the
 * SerializedName annotations spell out.
 */
package jp.prideno.android.o.account.request

import com.google.gson.annotations.SerializedName

data class UpdateAccountRequest(@SerializedName("item") val item: Item) {
    companion object Factory {
        /**
         * deviceType keeps its default. Example body:
         * {"item":{"deviceType":"android","isPrivacyPolicyAgreed":true}}.
         */
        fun createRequest(isPrivacyPolicyAgreed: Boolean): UpdateAccountRequest {
            return UpdateAccountRequest(
                Item(
                    isPrivacyPolicyAgreed = isPrivacyPolicyAgreed
                )
            )
        }
    }

    /**
     * deviceType comes first and has a default, so callers such as createRequest must pass
     * isPrivacyPolicyAgreed by name.
     */
    data class Item(
        @SerializedName("deviceType") val deviceType: String = "android",
        @SerializedName("isPrivacyPolicyAgreed") val isPrivacyPolicyAgreed: Boolean
    )
}
