/*
 * Declares fetching notifications with a Future, plus the sticky events that report them: a result
 * holding the notification list as given, or an error wrapping an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.download.ErrorKind;

public interface NotificationListContract {

    class NotificationListResult {
        final public List<NotificationInfo> notifications;

        public NotificationListResult(List<NotificationInfo> notifications) {
            this.notifications = notifications;
        }
    }

    class NotificationListError extends ServiceHolder {
        public NotificationListError(ErrorKind error) {
            super(error);
        }
    }

    Future<?>fetchNotifications();

}
