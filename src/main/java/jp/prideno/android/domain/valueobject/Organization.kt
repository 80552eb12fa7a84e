/*
 * Snapshot of an organization's account state, where the expiry date and member code may be null.
 */
package jp.prideno.android.domain.valueobject

import org.threeten.bp.LocalDate

data class Organization(
    val isTemporaryPasswordExpired: Boolean,
    val isLocked: Boolean,
    val name: String,
    val expiresAt: LocalDate?,
    val memberCode: String?
)
