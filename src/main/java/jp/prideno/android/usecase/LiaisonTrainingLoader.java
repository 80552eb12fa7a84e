/*
 * Loads liaison training info by id on one background thread and reports the outcome as a sticky
 * EventBus event. Each loadInfo call queues one task, and tasks run one at a time in the order
 * they were submitted. A non-null result becomes LoadSuccess; a null result or an unexpected
 * exception is recorded to Crashlytics and becomes LoadError(Unknown).
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LiaisonTrainingInfo;
import jp.prideno.android.datasource.LiaisonTrainingInfoSource;

public class LiaisonTrainingLoader implements LiaisonTrainingInfoLoader {

    private ExecutorService executor;
    private LiaisonTrainingInfoSource repository;
    private de.greenrobot.event.EventBus callback;

    public LiaisonTrainingLoader(LiaisonTrainingInfoSource repository, de.greenrobot.event.EventBus callback) {
        // A single-thread executor means overlapping loadInfo calls are handled in submit order,
        // never in parallel.
        this.executor = Executors.newSingleThreadExecutor();
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void loadInfo(final int liaisonTrainingId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LiaisonTrainingInfo info = repository.getInfo(liaisonTrainingId);
                    if (info != null) {
                        // postSticky keeps the last event of this type, so a subscriber that
                        // registers after the load finishes still receives it.
                        callback.postSticky(new LoadSuccess(info));
                    } else {
                        // A null result is treated as an unexpected state and logged with a
                        // made-up exception before the Unknown error is posted.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("liaisonTrainingInfo is null"));
                        callback.postSticky(new LoadError(ErrorKind.Unknown));
                    }
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException failures map to Network and skip Crashlytics. Anything else is
                    // recorded and reported as Unknown.
                    callback.postSticky(new LoadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new LoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
