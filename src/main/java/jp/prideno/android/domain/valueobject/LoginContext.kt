/*
 * Enumerates the two login contexts the code distinguishes when a login happens.
 */
package jp.prideno.android.domain.valueobject

enum class LoginContext {
    TakeOverFromGuestToFree,
    New,
}
