package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;

public interface UserIdentificationProvider2 {
    /**
     * Returns the info directly, with no Future or callback involved.
     */
    UserIdentificationInfo getUserIdentification();
}
