/*
 * Fetches the user on a single-thread executor, passing the cache flag straight to the store, and
 * posts the user or an error as a sticky event.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;

public class UserUseCase implements UserContract {

    private UserStore userRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;

    public UserUseCase(UserStore userRepository,
                       de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadExecutor();

        this.userRepository = userRepository;
        this.callback = callback;
    }

    @Override
    public Future<?> fetchUser(final boolean useCache) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // No null check is made, so a null user is still posted inside a UserResult.
                    User user = userRepository.getUser(useCache);

                    callback.postSticky(new UserResult(user));
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new UserError(ErrorKind.Network));
                } catch (Exception e) {
                    // Other exceptions become Unknown without a Crashlytics log; HTTP ones are
                    // caught above and become Network.
                    callback.postSticky(new UserError(ErrorKind.Unknown));
                }
            }
        });
    }

}
