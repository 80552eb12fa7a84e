/*
 * Shows the media notification for conversation-check playback and maps its Rewind and Play or
 * Pause buttons to media-session transport controls. start() builds a MediaControllerCompat from
 * the service's session token, registers a session callback and a broadcast receiver, registers
 * the playback channel, and makes the service foreground with notification 322. Each matching
 * session event rebuilds the notification from the current state. stop() undoes all of this, and
 * only after a successful start().
 */
package jp.prideno.android.presentation.service.dailylesson.commentary;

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

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.PlaybackAction;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.notification.NotificationChannelKind;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;

public class ConversationCheckNotificationManager {

    private ConversationCheckService service;
    /**
     * Null until start() succeeds and set back to null if start() fails; while null, the receiver
     * ignores every broadcast.
     */
    private MediaControllerCompat mediaController;
    private MediaSessionCompat.Token sessionToken;
    private NotificationManagerCompat notificationManager;

    /**
     * Registered after mediaController is assigned, so the extras read here come from the
     * controller, not from args.
     */
    private MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionEvent(String event, Bundle args) {
            Bundle data = mediaController.getExtras();
            if (event.equals("PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE") && data != null) {
                PlaybackState state = (PlaybackState) data.getSerializable("PLAYBACK_STATE");
                // Only PlayingConversation counts as playing; any other state, including a null
                // from a missing key, shows the Play button.
                ConversationCheckNotificationManager.this.updateNotification(state == PlaybackState.PlayingConversation);
            }
        }
    };

    /**
     * Receives the broadcasts fired by the notification buttons, filtered in start() to the
     * Rewind, Play and Pause actions.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaController == null || intent == null) {
                return;
            }
            PlaybackAction action = PlaybackAction.fromIntentAction(service, intent.getAction());
            switch (action) {
                case Rewind:
                    mediaController.getTransportControls().rewind();
                    break;
                case Play:
                case Pause:
                    mediaController.getTransportControls().play();
                    break;
            }
        }
    };

    /**
     * Set only when every step of start() succeeds; guards start() against repeating and stop()
     * against running without a start.
     */
    private boolean started = false;

    public ConversationCheckNotificationManager(ConversationCheckService service) {
        this.service = service;
    }

    private PendingIntent createContentIntent() {
        Intent intent = ConversationCheckActivity.createConversationCheckIntent(service);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ConversationCheckActivity and closes any
        // activities above it instead of opening a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 80002 is shared with the button intents, but this is an activity
        // PendingIntent and those are broadcasts, so they stay distinct.
        return PendingIntent.getActivity(service, 80002, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification buildNotification(boolean playing) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NotificationChannelKind.PlayBack.getId());

        // Playback actions
        builder.addAction(createAction(PlaybackAction.Rewind));
        // Buttons run Rewind, then Pause while playing or Play otherwise, which matches the
        // compact-view indices 0 and 1 below.
        if (playing) {
            builder.addAction(createAction(PlaybackAction.Pause));
        } else {
            builder.addAction(createAction(PlaybackAction.Play));
        }
        // Unlike playing, a paused notification is not ongoing and so can be dismissed.
        builder.setOngoing(playing);

        String title = service.getString(R.string.app_name);
        // Title and subtitle are fixed strings; no session extras are read here.
        String subtitle = service.getString(R.string.dailylesson_conversation_check__title);

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setShowActionsInCompactView(0, 1);
        style.setMediaSession(sessionToken);

        builder
                .setStyle(style)
                .setSmallIcon(R.drawable.ico_push_logo)
                .setColor(androidx.core.content.ContextCompat.getColor(service, R.color.bg_brand))
                .setShowWhen(false)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createContentIntent())
                .setContentTitle(title)
                .setContentText(subtitle)
        ;

        return builder.build();
    }

    private NotificationCompat.Action createAction(PlaybackAction action) {
        String pkg = service.getPackageName();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 80002,
                new Intent(service.getString(action.intentActionResId)).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(action.iconResId, action.getTitle(service), pendingIntent);
    }

    /**
     * Rebuilds and reposts on every matching session event, even when the playing flag has not
     * changed.
     */
    private void updateNotification(boolean playing) {
        Notification notification = buildNotification(playing);
        // Id 322 matches startForeground, so this replaces the foreground notification instead of
        // adding one.
        notificationManager.notify(322, notification);
    }

    public void start() {

        if (started) {
            return;
        }

        sessionToken = service.getSessionToken();
        // With no session yet, this returns without setting started, so a later call can retry.
        if (sessionToken == null) {
            return;
        }

        boolean receiverRegistered = false;
        try {
            mediaController = new MediaControllerCompat(service, sessionToken);
            mediaController.registerCallback(mediaCallback);

            notificationManager = NotificationManagerCompat.from(service);
            // Cancels every notification of this app, not only 322.
            notificationManager.cancelAll();

            IntentFilter filter = new IntentFilter();
            filter.addAction(PlaybackAction.Rewind.getIntentAction(service));
            filter.addAction(PlaybackAction.Play.getIntentAction(service));
            filter.addAction(PlaybackAction.Pause.getIntentAction(service));
            service.registerReceiver(actionReceiver, filter);
            receiverRegistered = true;

            // The first notification always shows the paused layout until a session event says
            // otherwise.
            Notification notification = buildNotification(false);
            // Registers the playback channel before startForeground posts a notification on it.
            NotificationChannelKind.PlayBack.register(service);
            service.startForeground(322, notification);

            started = true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (mediaController != null) {
                mediaController.unregisterCallback(mediaCallback);
                // Cleared so the still-registered actionReceiver would ignore broadcasts if
                // unregistering it below were skipped.
                mediaController = null;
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

        notificationManager.cancelAll();

        service.unregisterReceiver(actionReceiver);
        // Passing true also removes the foreground notification.
        service.stopForeground(true);
        started = false;
    }

}
