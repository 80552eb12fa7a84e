/*
 * Fetches the user in the background and reports membership and premium status as a sticky
 * TaskResult, or a TaskError when the user is null or the fetch fails. execute returns the Future
 * so a caller can wait until the event has been posted.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.datasource.UserStore;

public class UserStatusFetcher implements BackgroundTask {

    private UserStore userRepository;
    private de.greenrobot.event.EventBus callback;
    private ExecutorService executor;

    public UserStatusFetcher(UserStore userRepository, de.greenrobot.event.EventBus callback) {
        // A cached thread pool, unlike the single-thread executors elsewhere in this package, lets
        // overlapping execute calls run in parallel, so their events can be posted in any order.
        this.executor = Executors.newCachedThreadPool();
        this.userRepository = userRepository;
        this.callback = callback;
    }

    @Override
    public Future<?> execute() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is the same getUser(true) call that ProfileSettings makes before
                    // reading the user's fields.
                    User user = userRepository.getUser(true);
                    if (user != null) {
                        callback.postSticky(new TaskResult(user.isMember(), user.isPremium()));
                    } else {
                        // A null user is logged with a made-up exception and reported as Unknown,
                        // the same way as an unexpected exception.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("user is null"));
                        callback.postSticky(new TaskError(ErrorKind.Unknown));
                    }
                } catch (retrofit2.HttpException e) {
                    // Failures caught as retrofit2.HttpException map to a network error and are not sent to
                    // Crashlytics.
                    callback.postSticky(new TaskError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new TaskError(ErrorKind.Unknown));
                }
            }
        });
    }
}
