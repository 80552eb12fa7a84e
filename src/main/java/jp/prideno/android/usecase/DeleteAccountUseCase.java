/*
 * Deletes the user's account on a single background thread and reports the outcome as a sticky
 * event. Success posts ConversationEmpty, and failure posts a ConversationResult carrying an
 * ErrorKind and a flag. The returned Future only tracks completion, because the task is a
 * Runnable; callers read the result from the event bus.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.download.ErrorKind;

public class DeleteAccountUseCase implements ConversationStartTask {
    private ExecutorService executor;
    private UserStore userStore;
    private de.greenrobot.event.EventBus eventBus;


    public DeleteAccountUseCase(UserStore userStore, de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.userStore = userStore;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> start() {
        // Tasks run one at a time on the single-thread executor, so repeated start() calls queue
        // deletions in order instead of running them concurrently.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    userStore.delete();
                    eventBus.postSticky(new ConversationEmpty());
                } catch (retrofit2.HttpException ne) {
                    // A 403 response yields ConversationResult(Network, false); every other HTTP
                    // status yields the same kind with true.
                    if (ne.response().code() == 403) {
                        eventBus.postSticky(new ConversationResult(ErrorKind.Network, false));
                    } else {
                        eventBus.postSticky(new ConversationResult(ErrorKind.Network, true));
                    }
                } catch (Exception e) {
                    // Only unexpected exceptions are recorded to Crashlytics; retrofit2.HttpException is reported
                    // only as a ConversationResult.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new ConversationResult(ErrorKind.Unknown, true));
                }
            }
        });
    }
}
