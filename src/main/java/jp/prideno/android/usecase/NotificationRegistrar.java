/*
 * Declares registration of an endpoint ARN for notifications, which returns a Future for the work,
 * along with a holder for the resulting Notification and an error type that carries an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.Notification;
import jp.prideno.android.download.ErrorKind;

public interface NotificationRegistrar {

    Future<?> register(String endpointArn);

    class NotificationHolder {

        public final Notification notification;

        public NotificationHolder(Notification notification) {
            this.notification = notification;
        }

    }

    class NotificationError extends ServiceHolder {

        public NotificationError(ErrorKind error) {
            super(error);
        }

    }
}
