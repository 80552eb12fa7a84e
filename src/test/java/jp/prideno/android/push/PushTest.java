/*
 * Passes data maps to EgsFirebaseMessagingService.onMessageReceived and inspects the application's
 * NotificationManager. An event type of 8 is shown with its title and body on the "default"
 * channel, and its content intent starts SplashActivity. A non-numeric, rejected or missing type
 * makes PushPayloadParser throw, and the service then shows nothing.
 */
package jp.prideno.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import jp.prideno.android.presentation.activity.SplashActivity;
import jp.prideno.android.push.payload.PushParseException;
import jp.prideno.android.push.payload.PushPayloadParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message the service receives is parsed and shown on its channel, and its tap opens the app; a malformed one is rejected. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds a data payload in which only the event type varies; title and body are the same every
     * time.
     */
    private static Map<String, String> message(String eventType) {
        Map<String, String> data = new HashMap<>();
        data.put("pushEventType", eventType);
        data.put("title", "Homework");
        data.put("body", "Lesson 3 is due on Friday");
        return data;
    }

    /**
     * Each call sets up a new service, but the manager returned is the application's own, shared
     * by every call within a test.
     */
    private static NotificationManager receive(Map<String, String> data) {
        EgsFirebaseMessagingService service = Robolectric.setupService(EgsFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
        Application app = RuntimeEnvironment.getApplication();
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void homeworkMessageIsShownOnItsChannel() throws Exception {
        // Event type 8 must produce exactly one notification.
        NotificationManager manager = receive(message("8"));
        StatusBarNotification[] shown = manager.getActiveNotifications();
        assertEquals(1, shown.length);
        Notification notification = shown[0].getNotification();
        assertEquals("default", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("default"));
        assertEquals("Homework", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lesson 3 is due on Friday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send(); // the user taps it: the app opens at its launcher
        // Sending the PendingIntent records the start request, and getNextStartedActivity reads it
        // back.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void malformedOrUnknownMessagesAreRejected() {
        // Three rejected cases: a non-numeric type, a numeric type the parser does not accept, and
        // a payload with no type key.
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(message("eight")));
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(message("3")));
        Map<String, String> noType = message("8");
        noType.remove("pushEventType");
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(noType));
        // receive returns normally here, so the service handles the parse failure itself and posts
        // nothing.
        assertEquals(0, receive(message("eight")).getActiveNotifications().length);
    }
}
