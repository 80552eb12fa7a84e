/*
 * Turns a Homework payload into a system notification. On API 26 and later, show first makes sure
 * the Default channel exists. It then builds the notification and posts it with the payload's
 * hashCode as its id. The notification shows title and body, with the body expandable as big text.
 * The app label appears as subtext, and tapping the notification opens the app's launch activity
 * and dismisses it.
 */
package jp.prideno.android.push.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import jp.prideno.android.R
import jp.prideno.android.push.payload.PushPayload

internal class PushNotifier(private val application: Application) {

    private fun buildNotification(payload: PushPayload.Homework): Notification {
        val builder =
            NotificationCompat.Builder(application, NotificationChannelType.Default.channelId)
        // Resolves the human-readable app label from ApplicationInfo on every build.
        val appName = application.packageManager.getApplicationLabel(
            application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
        ).toString()

        builder.run {
            setSmallIcon(R.drawable.ico_push_small)
            setColor(ContextCompat.getColor(application, R.color.brand_main))
            setContentTitle(payload.title)
            setSubText(appName)
            setContentText(payload.body)
            // The plain content text is cut to one line; BigTextStyle shows the full body when the
            // notification is expanded.
            setStyle(
                NotificationCompat.BigTextStyle().bigText(payload.body)
            )
            setAutoCancel(true)
            setContentIntent(createLaunchIntent())
        }

        return builder.build()
    }

    private fun createLaunchIntent(): PendingIntent {
        return PendingIntent.getActivity(
            application,
            0,
            application.packageManager.getLaunchIntentForPackage(
                application.packageName
            ),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    fun show(payload: PushPayload.Homework) {
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // duplicate it and only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val type = NotificationChannelType.Default
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    type.channelId,
                    application.getString(type.nameResId),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply { description = application.getString(type.descriptionResId) }
            )
        }
        // Homework is a data class, so its hash comes from title and body. Two pushes with
        // identical title and body get the same id, and the second replaces the first instead of
        // adding another notification.
        notificationManager.notify(payload.hashCode(), buildNotification(payload))
    }
}
