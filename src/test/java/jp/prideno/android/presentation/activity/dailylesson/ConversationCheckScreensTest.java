/*
 * Runs the conversation check screen against a ConversationCheckService instance that the test
 * creates and binds through Robolectric, with the MediaSessionLink shadow in place for media
 * controllers. Each test builds the screen and waits until the list adapter has items, which shows
 * the screen is connected to the service. It then drives Next to the result screen, play and the
 * notification's pause action, or repeat-one mode. Playback state is read from the second action
 * of the first posted notification, whose title reads Pause while playing and Play otherwise.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.guestToken;
import static jp.prideno.android.ReplacementServerRule.loadLesson;
import static jp.prideno.android.ReplacementServerRule.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;
import start.MediaSessionLink;

/** The conversation check shows the lesson's conversation, plays it through its service, and Next posts its time and goes on to the study time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaSessionLink.LinkedController.class)
public class ConversationCheckScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    /**
     * The one service instance that every bind made during a test reaches.
     */
    private ConversationCheckService service;

    @Before
    public void setUp() throws Exception {
        guestToken();
        // the commentary opening before this screen downloads lesson 1 and makes it the current lesson
        loadLesson(1);
        // Android binds the media browser to the service it creates, and hands the controllers' commands to its session
        MediaSessionLink.install(RuntimeEnvironment.getApplication());
        // The standard media browser bind action; with it, the service's onBind returns the
        // browser binder.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(ConversationCheckService.class, bind).create().get();
        // Every bindService call for this component receives that binder, because Robolectric
        // starts no service on its own.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConversationCheckService.class), service.onBind(bind));
    }

    @Test
    public void theConversationShowsAndNextPostsTheTime() throws Exception {
        ConversationCheckActivity activity = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.recycler_view);
        awaitTicking(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() > 0); // connected to the service
        // Exactly two rows, one for each phrase of lesson 1 as loaded in setUp.
        assertEquals(2, phrases.getAdapter().getItemCount()); // the lesson's two phrases

        activity.findViewById(R.id.next_button).performClick();
        awaitTicking(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
        // A guest may get the registration offer; declining it lets the flow go on to the result
        // screen.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.denied_registration_button).performClick(); // a guest registers later
        }
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DailyLessonResultStudyTargetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playPlaysTheConversationAndTheNotificationPausesIt() throws Exception {
        ConversationCheckActivity activity = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.recycler_view);
        awaitTicking(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.play_or_pause_image_view).performClick();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Action index 1 is the play or pause control, and its title switches between Pause and
        // Play with the playback state.
        awaitTicking(() -> action(notifications, 1) != null && "Pause".contentEquals(action(notifications, 1).title));
        assertEquals("Pause", action(notifications, 1).title.toString()); // playing: rewind and pause

        // Firing the action's PendingIntent sends the pause the same way a tap on the notification
        // would.
        action(notifications, 1).actionIntent.send();
        awaitTicking(() -> "Play".contentEquals(action(notifications, 1).title));
        assertEquals("Play", action(notifications, 1).title.toString());
    }

    @Test
    public void repeatOneChosenAfterAPlayLoopsTheNextPlay() throws Exception {
        ConversationCheckActivity activity = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.recycler_view);
        awaitTicking(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() > 0);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        activity.findViewById(R.id.play_or_pause_image_view).performClick();
        awaitTicking(() -> action(notifications, 1) != null && "Pause".contentEquals(action(notifications, 1).title));
        // The first play runs to its end, which brings the title back to Play, before the mode is
        // changed.
        awaitTicking(() -> "Play".contentEquals(action(notifications, 1).title)); // played through once

        activity.findViewById(R.id.playmode_image_view).performClick();
        // The menu item is picked by its shown text.
        ShownText.tap(activity, "Repeat one");
        activity.findViewById(R.id.play_or_pause_image_view).performClick();
        // 40 steps of 300 ms, 12 seconds in all, outlast one play of the conversation, so a Pause
        // title afterwards means the play has looped.
        pass(40, Duration.ofMillis(300)); // longer than the conversation
        assertEquals("Pause", action(notifications, 1).title.toString()); // playing it again
    }

    /**
     * Returns null when nothing is posted; otherwise it reads only the first posted notification.
     */
    private static Notification.Action action(NotificationManager notifications, int index) {
        StatusBarNotification[] posted = notifications.getActiveNotifications();
        return posted.length == 0 ? null : posted[0].getNotification().actions[index];
    }
}
