/*
 * Supplies the user's identification by reading it straight from the injected identity store, with
 * no caching or transformation.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.UserIdentityStore;
import jp.prideno.android.domain.valueobject.UserIdentificationInfo;

public class UserIdentificationProvider implements UserIdentificationSource {

    private UserIdentityStore identityStore;

    public UserIdentificationProvider(UserIdentityStore identityStore) {
        this.identityStore = identityStore;
    }

    @Override
    public UserIdentificationInfo getUserIdentification() {
        return identityStore.getIdentity();
    }
}
