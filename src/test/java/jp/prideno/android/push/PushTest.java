package jp.prideno.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.Map;

import jp.prideno.android.push.notification.PushNotifier;
import jp.prideno.android.push.payload.PushParseException;
import jp.prideno.android.push.payload.PushPayload;
import jp.prideno.android.push.payload.PushPayloadParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message's data is parsed and shown on its channel; a malformed one is rejected. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Map<String, String> message(String eventType) {
        Map<String, String> data = new HashMap<>();
        data.put("pushEventType", eventType);
        data.put("title", "Homework");
        data.put("body", "Lesson 3 is due on Friday");
        return data;
    }

    @Test
    public void homeworkMessageIsShownOnItsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        PushPayload payload = PushPayloadParser.INSTANCE.parse(message("8"));
        new PushNotifier(app).show((PushPayload.Homework) payload);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        assertEquals(1, shown.length);
        Notification notification = shown[0].getNotification();
        assertEquals("default", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("default"));
        assertEquals("Homework", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lesson 3 is due on Friday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void malformedOrUnknownMessagesAreRejected() {
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(message("eight")));
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(message("3")));
        Map<String, String> noType = message("8");
        noType.remove("pushEventType");
        assertThrows(PushParseException.class, () -> PushPayloadParser.INSTANCE.parse(noType));
    }
}
