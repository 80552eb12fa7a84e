/*
 * Shows the media notification for auto listening playback and turns its buttons back into
 * media-session commands. start() connects a MediaControllerCompat to the service's session token,
 * registers a session callback and a broadcast receiver, then puts the service in the foreground
 * with notification 321. Session events rebuild that notification when the playing state flips,
 * and button taps arrive as broadcasts that become transport controls. stop() undoes start() only
 * after a fully successful start, and start() does nothing while already started.
 */
package jp.prideno.android.presentation.service.autolistening;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.PlaybackAction;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.notification.NotificationChannelKind;
import jp.prideno.android.presentation.activity.autolistening.ConversationActivity;

public class AutoListeningNotificationManager {

    /**
     * Supplies the session token, strings, resources, receiver registration and the foreground
     * calls.
     */
    private AutoListeningService service;
    /**
     * Null until start() assigns it; while null, the receiver ignores broadcasts and the
     * notification keeps the app name as title.
     */
    private MediaControllerCompat mediaController;
    private MediaSessionCompat.Token sessionToken;
    private NotificationManagerCompat notificationManager;

    /**
     * Registered only after mediaController is assigned, so the callback can read from it; the
     * playback state is read from the controller's extras, not from args.
     */
    private MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionEvent(String event, Bundle args) {
            Bundle data = mediaController.getExtras();
            if (event.equals("PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE") && data != null) {
                // If the key is missing this is null, and updateForState treats null as not
                // playing.
                PlaybackState state = (PlaybackState) data.getSerializable("PLAYBACK_STATE");
                AutoListeningNotificationManager.this.updateForState(state);
            }
        }
    };

    /**
     * Receives the broadcasts fired by the notification's action buttons, filtered in start() to
     * the four PlaybackAction intent actions.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaController == null || intent == null) {
                return;
            }
            PlaybackAction action = PlaybackAction.fromIntentAction(service, intent.getAction());
            switch (action) {
                case Prev:
                    mediaController.getTransportControls().skipToPrevious();
                    break;
                case Next:
                    mediaController.getTransportControls().skipToNext();
                    break;
                case Play:
                case Pause:
                    mediaController.getTransportControls().play();
                    break;
            }
        }
    };

    /**
     * Playing state last shown in the notification; updateForState rebuilds only when a new state
     * flips it.
     */
    private boolean playing = false;
    /**
     * Set only after start() completes; guards start() against running twice and stop() against
     * running without a start.
     */
    private boolean started = false;

    public AutoListeningNotificationManager(AutoListeningService service) {
        this.service = service;
    }

    private PendingIntent createContentIntent() {
        Intent intent = ConversationActivity.createIntent(service);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Shares request code 80001 with the button intents, but no clash arises: this is an
        // activity PendingIntent and those are broadcasts.
        return PendingIntent.getActivity(service, 80001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private Notification buildNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NotificationChannelKind.PlayBack.getId());

        // Playback actions
        builder.addAction(createAction(PlaybackAction.Prev));
        // The middle button is Pause while playing and Play otherwise, so the order is always
        // Prev, Play or Pause, Next.
        if (playing) {
            builder.addAction(createAction(PlaybackAction.Pause));
        }
        else {
            builder.addAction(createAction(PlaybackAction.Play));
        }
        builder.addAction(createAction(PlaybackAction.Next));
        // Ongoing in both states, so the notification cannot be swiped away while it is shown.
        builder.setOngoing(true);

        String title = service.getString(R.string.app_name);
        String subtitle = null;
        // Without a controller or without extras, the title stays the app name and the subtitle
        // stays null.
        if (mediaController != null) {

            Bundle data = mediaController.getExtras();
            if (data != null) {
                long lessonSequenceId = data.getLong("KEY_PLAYBACK_METATDATA_LESSON_SEQUENCE_ID");
                // Zero-pads to three digits: 7 gives "007", 1234 stays "1234", and a missing key
                // reads as 0, giving "000".
                String lessonNumberText = String.format(Locale.US,"%03d", lessonSequenceId);
                title = service.getString(R.string.autolistening__lesson_number_title, lessonNumberText);
                subtitle = data.getString("KEY_PLAYBACK_METATDATA_TITLE");
            }
        }

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        // Indices 0, 1 and 2 are Prev, Play or Pause, and Next, in the order they were added
        // above.
        style.setShowActionsInCompactView(0, 1, 2);
        style.setMediaSession(sessionToken);

        builder
                .setSmallIcon(R.drawable.ico_push_logo)
                .setColor(ContextCompat.getColor(service, R.color.bg_brand))
                .setShowWhen(false)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createContentIntent())
                .setContentTitle(title)
                .setContentText(subtitle)
                .setStyle(style);

        return builder.build();
    }

    private NotificationCompat.Action createAction(PlaybackAction action) {
        String pkg = service.getPackageName();
        // Every button uses request code 80001, but each PlaybackAction has its own intent action,
        // so each gets its own PendingIntent; FLAG_CANCEL_CURRENT replaces the old one on each
        // rebuild, and setPackage keeps the broadcast inside this app.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 80001,
                new Intent(service.getString(action.intentActionResId)).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        return new NotificationCompat.Action(action.iconResId, action.getTitle(service), pendingIntent);
    }

    private void updateForState(PlaybackState state) {
        // PlayingConversation and PlayingNumber both count as playing, and every other state
        // counts as paused. For example, a move from PlayingConversation to PlayingNumber leaves
        // playing true and posts nothing.
        if (state == PlaybackState.PlayingConversation || state == PlaybackState.PlayingNumber) {
            if (!playing) {
                playing = true;
                Notification notification = buildNotification();
                // Reuses id 321 from startForeground, so this replaces the foreground notification
                // instead of adding a second one.
                notificationManager.notify(321, notification);
            }
        }
        else {
            if (playing) {
                playing = false;
                Notification notification = buildNotification();
                notificationManager.notify(321, notification);
            }
        }
    }

    public void start() {

        if (started) {
            return;
        }

        sessionToken = service.getSessionToken();
        // With no session yet, this returns without setting started, so a later call can try
        // again.
        if (sessionToken == null) {
            return;
        }

        // Tells the catch block whether the receiver must be unregistered.
        boolean receiverRegistered = false;
        try {
            mediaController = new MediaControllerCompat(service, sessionToken);
            mediaController.registerCallback(mediaCallback);

            notificationManager = NotificationManagerCompat.from(service);
            // Cancels every notification this app has posted, not just 321.
            notificationManager.cancelAll();

            IntentFilter filter = new IntentFilter();
            filter.addAction(PlaybackAction.Prev.getIntentAction(service));
            filter.addAction(PlaybackAction.Play.getIntentAction(service));
            filter.addAction(PlaybackAction.Pause.getIntentAction(service));
            filter.addAction(PlaybackAction.Next.getIntentAction(service));
            service.registerReceiver(actionReceiver, filter);
            receiverRegistered = true;

            Notification notification = buildNotification();
            // Posts notification 321 and makes the service foreground; later calls to
            // updateForState replace it.
            service.startForeground(321, notification);

            // Set only after every step above succeeded. An exception is recorded, the callback and
            // receiver are released, and started stays false, so stop() then does nothing.
            started = true;
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (mediaController != null) {
                mediaController.unregisterCallback(mediaCallback);
            }
            if (receiverRegistered) {
                service.unregisterReceiver(actionReceiver);
            }
        }
    }

    public void stop() {

        if (!started) {
            return;
        }

        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
        }

        // Cancels all of this app's notifications, including 321.
        notificationManager.cancelAll();

        service.unregisterReceiver(actionReceiver);
        // Passing true also removes the foreground notification.
        service.stopForeground(true);
        started = false;
    }
}
