/*
 * Contract that returns user identification info and clears it.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;

public interface UserIdentityStore {
    UserIdentificationInfo getIdentity();

    void clear();
}
