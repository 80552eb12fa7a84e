/*
 * Starts a new auth session through AuthStore on a single background thread and reports the
 * outcome only as a sticky Success or Failure event. reset returns void and drops the Future from
 * submit. A caller therefore cannot wait on or cancel the work and must subscribe to the events
 * instead.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.download.ErrorKind;

public class SettingsResetterImpl implements SettingsResetter {

    private ExecutorService executor;

    private AuthStore authRepository;

    private de.greenrobot.event.EventBus eventBus;


    public SettingsResetterImpl(AuthStore authRepository, de.greenrobot.event.EventBus eventBus) {
        // Only submit is used, so the scheduled executor acts as one plain worker thread.
        executor = Executors.newSingleThreadScheduledExecutor();

        this.authRepository = authRepository;

        this.eventBus = eventBus;
    }


    @Override
    public void reset() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success is posted only if startSession returns without throwing.
                    authRepository.startSession();

                    eventBus.postSticky(new Success());
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException gives Network without a Crashlytics record. Other exceptions are
                    // recorded and give Unknown.
                    eventBus.postSticky(new Failure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new Failure(ErrorKind.Unknown));
                }
            }
        });
    }
}
