/*
 * Contract for the User entity: fetching with a cache flag, logging in, deleting and clearing. Any
 * number of UserListener instances can be added to receive the changed User.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.User;
import network.NetworkException;

public interface UserStore {
    User getUser(boolean useCache) throws NetworkException;

    /**
     * Takes an email and two flags but no password, unlike AuthStore.login.
     */
    void login(String email, boolean remember, boolean autoLogin) throws NetworkException;

    void delete() throws NetworkException;

    void clear();

    void addListener(final UserListener listener);

    interface UserListener {
        void onUserChanged(User user);
    }
}
