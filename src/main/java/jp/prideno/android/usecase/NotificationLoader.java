/*
 * Fetches one notification by id from NotificationSource on a single background thread. It posts
 * the notification as a sticky NotificationHolder, or posts a NotificationError on failure.
 * register only reads and reports, and the Future it returns lets a caller wait for the fetch.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.NotificationSource;
import jp.prideno.android.domain.entity.Notification;
import jp.prideno.android.download.ErrorKind;

public class NotificationLoader implements NotificationRegistrar {

    private ExecutorService executor;

    private NotificationSource notificationRepository;

    private de.greenrobot.event.EventBus eventBus;


    public NotificationLoader(NotificationSource notificationRepository, de.greenrobot.event.EventBus eventBus) {
        // Calls to register queue on one thread and run in call order.
        executor = Executors.newSingleThreadExecutor();

        this.notificationRepository = notificationRepository;
        this.eventBus = eventBus;
    }


    @Override
    public Future<?> register(final String id) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Notification note = notificationRepository.getNotification(id);

                    // The fetched value is wrapped without a null check, so a null result still
                    // arrives as a NotificationHolder rather than as an error.
                    eventBus.postSticky(new NotificationHolder(note));
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException maps to Network without a Crashlytics record. Other exceptions are
                    // recorded and map to Unknown.
                    eventBus.postSticky(new NotificationError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new NotificationError(ErrorKind.Unknown));
                }

            }
        });
    }
}
