/*
 * Fetches the notification list on a single-thread executor and posts it unchanged as a sticky
 * NotificationListResult. Calls are queued and run one at a time. HTTP failures become a Network
 * error; any other exception is logged to Crashlytics and becomes an Unknown error.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.NotificationSource;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.download.ErrorKind;

public class NotificationListUseCase implements NotificationListContract {

    private NotificationSource notificationRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;

    public NotificationListUseCase(NotificationSource notificationRepository,
                                   de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadExecutor();

        this.notificationRepository = notificationRepository;
        this.callback = callback;
    }

    @Override
    public Future<?> fetchNotifications() {
        // The Future lets callers wait or cancel, but results go only through callback.postSticky.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // No null or empty check is made, so whatever list the source returns, an
                    // empty one included, is posted as a result.
                    List<NotificationInfo> notifications = notificationRepository.getNotifications();

                    callback.postSticky(new NotificationListResult(notifications));
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException is caught first so it is not logged; otherwise the
                    // general catch below would take it.
                    callback.postSticky(new NotificationListError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new NotificationListError(ErrorKind.Unknown));
                }
            }
        });
    }

}
