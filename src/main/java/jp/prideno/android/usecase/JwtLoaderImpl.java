/*
 * Fetches an auth token from AuthStore on a single background thread and posts it as a sticky
 * Success event, or posts a Failure carrying an ErrorKind. The returned Future lets a caller wait
 * for or cancel the fetch, while the token itself arrives only through EventBus.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.download.ErrorKind;

public class JwtLoaderImpl implements JwtLoader {

    private ExecutorService executor;

    private AuthStore authRepository;

    private de.greenrobot.event.EventBus eventBus;


    public JwtLoaderImpl(AuthStore authRepository, de.greenrobot.event.EventBus eventBus) {
        executor = Executors.newSingleThreadExecutor();

        this.authRepository = authRepository;

        this.eventBus = eventBus;
    }


    @Override
    public Future<?> loadJwt() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String jwt = authRepository.getToken();

                    // A null token does not throw, so it is recorded to Crashlytics under a
                    // synthetic exception and turned into Failure(Unknown) here rather than in the
                    // catch blocks.
                    if (jwt != null) {
                        eventBus.postSticky(new Success(jwt));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("jwt is null"));

                        eventBus.postSticky(new Failure(ErrorKind.Unknown));
                    }


                } catch (retrofit2.HttpException e) {
                    // Not recorded to Crashlytics, unlike the null case and the generic catch.
                    eventBus.postSticky(new Failure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new Failure(ErrorKind.Unknown));
                }
            }
        });
    }
}
