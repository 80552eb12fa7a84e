package jp.prideno.android.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import jp.prideno.android.R;

/**
 * Notification channels of the app's own notifications. A channel must be registered before a
 * notification is posted on it (Android 8 and later).
 */
public enum NotificationChannelKind {
    PlayBack("playback", R.string.notification_channel__playback, NotificationManager.IMPORTANCE_LOW);

    private final String id;
    private final int nameResId;
    private final int importance;

    NotificationChannelKind(String id, int nameResId, int importance) {
        this.id = id;
        this.nameResId = nameResId;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public void register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(nameResId), importance));
        }
    }
}
