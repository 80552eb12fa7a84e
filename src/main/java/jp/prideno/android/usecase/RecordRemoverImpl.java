/*
 * Marks one notification read through NotificationSource on a single background thread. The
 * outcome goes out as a sticky RemoveSuccess or RemoveFailure event. remove returns the task's
 * Future, and calls made in a row are handled one at a time in submission order.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.NotificationSource;

public class RecordRemoverImpl implements RecordRemover {
    private NotificationSource notificationSource;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public RecordRemoverImpl(NotificationSource notificationSource,
                             de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.notificationSource = notificationSource;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> remove(final String playbackNoticeId) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    notificationSource.markRead(playbackNoticeId);
                    // RemoveSuccess follows markRead, so it is posted only after the notice was
                    // marked without an exception.
                    eventBus.postSticky(new RemoveSuccess());
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException maps to Network without logging; other exceptions are logged to
                    // Crashlytics and map to Unknown.
                    eventBus.postSticky(new RemoveFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new RemoveFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
