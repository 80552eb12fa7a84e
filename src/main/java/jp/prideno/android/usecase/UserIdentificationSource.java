/*
 * Single-getter interface supplying a UserIdentificationInfo with no arguments.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;

public interface UserIdentificationSource {
    UserIdentificationInfo getUserIdentification();
}
