/*
 * Wraps a list of permission codes and exposes one boolean for each premium permission it cares
 * about. The flags are computed once, when the object is built. fromIdentifier turns a numeric
 * code into an enum value and falls back to UNKNOWN.
 */
package jp.prideno.android.domain.entity.es.user

/**
 * Because the list is a constructor property, equality compares order and duplicates too, so the
 * same permissions in a different order are not equal.
 */
data class UserPermission(private val permissions: List<Permission>) {

    val hasToeicPermission = permissions.contains(Permission.ECP_TOEIC_PREMIUM)
    val hasFourSkillsPermission = permissions.contains(Permission.ECP_FOUR_SKILLS_PREMIUM)
    val hasEgsPermission = permissions.contains(Permission.EGS_PREMIUM)
    val hasToeicCoachingPermission = permissions.contains(Permission.ECP_TOEIC_COACHING_PREMIUM)
    val hasBizPermission = permissions.contains(Permission.ECP_BIZ_PREMIUM)
    val hasEcpEverydayPermission = permissions.contains(Permission.ECP_EVERYDAY_PREMIUM)

    /**
     * The identifiers skip 3 and 4, so those codes resolve to UNKNOWN.
     */
    enum class Permission(val identifier: Int) {
        UNKNOWN(0),
        EGS_FREE(1),
        EGS_PREMIUM(2),
        ECP_TOEIC_FREE(5),
        ECP_TOEIC_PREMIUM(6),
        ECP_TOEIC_COACHING_FREE(7),
        ECP_TOEIC_COACHING_PREMIUM(8),
        ECP_FOUR_SKILLS_FREE(9),
        ECP_FOUR_SKILLS_PREMIUM(10),
        ECP_BIZ_FREE(11),
        ECP_BIZ_PREMIUM(12),
        ECP_EVERYDAY_FREE(13),
        ECP_EVERYDAY_PREMIUM(14);

        companion object {

            @JvmStatic
            fun fromIdentifier(identifier: Int): Permission {
                // This is a linear search over a fresh values() array, and any code without a
                // match, such as 99, becomes UNKNOWN.
                return values().find { it.identifier == identifier } ?: UNKNOWN
            }
        }
    }
}
