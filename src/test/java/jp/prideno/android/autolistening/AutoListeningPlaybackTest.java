/*
 * Drives auto listening from the lesson list to the result screen under Robolectric, with the
 * replacement server rule in place. openConversation stores course 1 in the playlist preferences,
 * builds the lesson list, presses play, confirms the dialog, binds a hand-built
 * AutoListeningService for the conversation screen's media browser intent, builds that screen, and
 * reports the speech engine ready. Each test creates a guest session before opening the screen.
 * One test stops through Close and then Stop, and checks the next screen and the played count read
 * back from the server. The other presses previous and expects the lesson number spoken twice.
 */
package jp.prideno.android.autolistening;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static jp.prideno.android.ReplacementServerRule.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.presentation.activity.autolistening.ConversationActivity;
import jp.prideno.android.presentation.activity.autolistening.LessonListActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.service.autolistening.AutoListeningService;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.CourseLessonsRepositoryImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import start.MediaSessionLink;

/** Auto listening of one lesson: its number is spoken, its conversation played, Previous replays it, and Stop posts its result. */
@RunWith(RobolectricTestRunner.class)
public class AutoListeningPlaybackTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * findViewsWithText matches views whose text contains the search text, ignoring case, so the
     * first match is taken. The loop climbs from that view to its nearest clickable ancestor,
     * because the matching view is often a label inside a clickable button or row. When nothing
     * matches, found.get(0) throws IndexOutOfBoundsException.
     */
    private static void tap(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Every tap is followed by the same four steps of 500 ms, so the click's effects are in
        // place before the caller checks anything.
        pass(4, Duration.ofMillis(500));
    }

    /** Opens the conversation screen from course 1's lesson list and lets the speech engine start. */
    private static Activity openConversation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Course 1 is stored before the list activity is built, so the list is built against that
        // course.
        new AutoListeningPlaylistPreferences(app).setCourseId(1);
        Activity list = Robolectric.buildActivity(LessonListActivity.class).setup().get();
        pass(10, Duration.ofMillis(500));
        list.findViewById(R.id.play_button).performClick();
        pass(2, Duration.ofMillis(500));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"); // lessons not studied yet: play anyway
        // The play button's intent is taken from the list's shadow and reused to build
        // ConversationActivity, so the screen gets whatever extras the list put in it.
        Intent conversation = shadowOf(list).getNextStartedActivity();
        // the device creates the media browser service for the screen's binding
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(new ComponentName(app, AutoListeningService.class));
        AutoListeningService service = Robolectric.buildService(AutoListeningService.class, bind).create().get();
        // The service's binder is registered for this intent before the screen is built, so the
        // screen's bindService call reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        Activity screen = Robolectric.buildActivity(ConversationActivity.class, conversation).setup().get();
        pass(4, Duration.ofMillis(500));
        // The last TextToSpeech instance is the one the screen created, and its init listener is
        // fired by hand.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
        pass(20, Duration.ofMillis(500));
        return screen;
    }

    @Test
    public void theFirstLessonIsSpokenPlayedAndItsResultPosted() throws Exception {
        // The session is kept so that the lessons can be read back from the server under the same
        // guest.
        AuthSessionImpl auth = guestSession();
        Activity screen = openConversation();
        // Before anything is tapped, the first thing spoken is the lesson's number.
        assertEquals("Lesson 1", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        tap(screen.getWindow().getDecorView(), "Close");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Stop");
        pass(10, Duration.ofMillis(500));

        // Stop leads on to the study target result screen.
        assertEquals(DailyLessonResultStudyTargetActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Lesson 1 of course 1 read back through the repository shows that the stop posted one
        // auto listening play.
        assertEquals(1, new CourseLessonsRepositoryImpl(new ApiServiceFactory(), auth).getLessons(1).get(0)
                .getNumOfAutoListeningPlayed());
    }

    @Test
    @Config(shadows = MediaSessionLink.LinkedController.class)
    public void previousReplaysTheLessonFromItsNumber() throws Exception {
        // MediaSessionLink is installed on the application before the screen is built, alongside
        // the LinkedController shadow set in @Config.
        MediaSessionLink.install(RuntimeEnvironment.getApplication());
        guestSession();
        Activity screen = openConversation();
        screen.findViewById(R.id.play_prev_image_view).performClick();
        pass(20, Duration.ofMillis(500));
        // The list holds both announcements, one from the first start and one from the replay
        // after previous.
        assertEquals(Arrays.asList("Lesson 1", "Lesson 1"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }
}
