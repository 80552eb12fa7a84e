/*
 * Converts the Gson-decoded organization payload into the domain Organization value object. The
 * computed organization property unwraps item, returns null when no organization is present, and
 * copies the fields across, turning the optional expiresAt epoch milliseconds into a calendar date
 * at UTC+9.
 */
package jp.prideno.android.infra.api.response

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

data class GetOrganizationResponse(

        @SerializedName("item")
        val item: Item

) {

    val organization: jp.prideno.android.domain.valueobject.Organization?
        get() {
            val organization = this.item.organization
                    ?: return null
            // Arguments are positional, so their order must match the domain constructor's
            // parameter order.
            return jp.prideno.android.domain.valueobject.Organization(
                    organization.isTemporaryPasswordExpired,
                    organization.isLocked,
                    organization.name,
                    organization.expiresAt?.let { toLocalDateFromEpochMills(it) },
                    organization.memberCode)
        }

    private fun toLocalDateFromEpochMills(epochMills: Long): LocalDate {
        // Integer division drops leftover milliseconds, and the +9 offset can move the date
        // forward: 54_000_000 ms is 15:00 UTC on 1970-01-01, which gives 1970-01-02.
        return LocalDateTime.ofEpochSecond(epochMills / TimeUnit.SECONDS.toMillis(1), 0, ZoneOffset.ofHours(9)).toLocalDate()
    }

    data class Item(

            @SerializedName("organization")
            val organization: Organization?

    )

    data class Organization(

            @SerializedName("isTemporaryPasswordExpired")
            val isTemporaryPasswordExpired: Boolean,

            @SerializedName("isLocked")
            val isLocked: Boolean,

            @SerializedName("name")
            val name: String,

            @SerializedName("expiresAt")
            val expiresAt: Long?,

            @SerializedName("memberCode")
            val memberCode: String?
    )

}
