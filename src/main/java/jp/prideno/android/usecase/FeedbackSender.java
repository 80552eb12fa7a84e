/*
 * Sends a text with two codes to AuthStore.register on a background thread and posts SaveSuccess
 * or a SaveFailure whose ErrorKind sorts HTTP 5xx replies, other HTTP errors and unexpected
 * exceptions apart. The returned Future lets the caller wait for or cancel the send.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.AuthStore;

public class FeedbackSender implements StudyNoteSaver {
    private AuthStore repository;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * One worker thread, so sends run strictly in the order save was called.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public FeedbackSender(AuthStore repository, de.greenrobot.event.EventBus eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> save(String content, String storeName, String itemCode){
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    repository.register(content, storeName, itemCode);
                    eventBus.postSticky(new SaveSuccess());
                } catch (retrofit2.HttpException e) {
                    // Without e.response() there is no status to inspect, so the failure counts as
                    // network.
                    if (e.response() != null) {
                        // 5xx responses are reported as server errors, everything else as network errors
                        int statusCode = e.response().code();
                        // For example 503 gives ServerError, while 404 or 600 falls through to
                        // Network.
                        if (statusCode >= 500 && statusCode < 600) {
                            eventBus.postSticky(new SaveFailure(ErrorKind.ServerError));
                        } else {
                            eventBus.postSticky(new SaveFailure(ErrorKind.Network));
                        }
                    } else {
                        eventBus.postSticky(new SaveFailure(ErrorKind.Network));
                    }
                } catch (Exception e) {
                    // Other exceptions become ErrorKind.Unknown and, unlike CoursesLoader and
                    // TeacherLoader, are not recorded to Crashlytics.
                    eventBus.postSticky(new SaveFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
