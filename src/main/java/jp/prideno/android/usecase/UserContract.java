/*
 * Declares fetching the user with a cache flag, returning a Future, and the sticky events that
 * carry the fetched user or an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;

public interface UserContract {

    class UserResult {
        final public User user;

        public UserResult(User user) {
            this.user = user;
        }
    }

    class UserError extends ServiceHolder {
        public UserError(ErrorKind e) {
            super(e);
        }
    }

    Future<?> fetchUser(boolean useCache);

}
