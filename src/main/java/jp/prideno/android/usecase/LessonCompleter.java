/*
 * Marks all notifications read through NotificationSource on a background thread. The outcome goes
 * out as a sticky RefreshSuccess or RefreshFailure event. refresh returns the task's Future, so
 * callers can wait on it or cancel it, while subscribers receive the result through the EventBus.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.NotificationSource;

public class LessonCompleter implements RefreshUseCase {
    private NotificationSource notificationSource;

    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public LessonCompleter(NotificationSource notificationSource,
                           de.greenrobot.event.EventBus eventBus) {
        // A single worker thread runs refresh tasks one at a time, in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        this.notificationSource = notificationSource;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> refresh() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    notificationSource.markAllRead();
                    // Success is posted only after markAllRead returns without throwing.
                    eventBus.postSticky(new RefreshSuccess());
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException maps to ErrorKind.Network without logging; other exceptions are logged
                    // to Crashlytics and map to Unknown.
                    eventBus.postSticky(new RefreshFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new RefreshFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
