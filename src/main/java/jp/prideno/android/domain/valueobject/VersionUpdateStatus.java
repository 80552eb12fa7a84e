/*
 * Three constants, MustUpdate, ShouldUpdate and NoNeedToUpdate, with no stored data or behavior.
 */
package jp.prideno.android.domain.valueobject;

public enum VersionUpdateStatus {
    MustUpdate, ShouldUpdate, NoNeedToUpdate
}
