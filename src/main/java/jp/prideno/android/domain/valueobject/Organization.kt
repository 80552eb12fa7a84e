package jp.prideno.android.domain.valueobject

import o.b.a.f_2 as LocalDate

/**
 * expiresAt and memberCode may be null, so callers must handle their absence.
 */
data class Organization(
    val isTemporaryPasswordExpired: Boolean,
    val isLocked: Boolean,
    val name: String,
    val expiresAt: LocalDate?,
    val memberCode: String?
)
