package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.guestToken;
import static jp.prideno.android.ReplacementServerRule.loadLesson;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;

/** The conversation check shows the lesson's conversation, and Next posts its time and goes on to the study time. */
@RunWith(RobolectricTestRunner.class)
public class ConversationCheckScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private ConversationCheckService service;

    @Before
    public void setUp() throws Exception {
        guestToken();
        // the commentary opening before this screen downloads lesson 1 and makes it the current lesson
        loadLesson(1);
        // Android binds the media browser to the service it creates
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(ConversationCheckService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConversationCheckService.class), service.onBind(bind));
    }

    @Test
    public void theConversationShowsAndNextPostsTheTime() throws Exception {
        ConversationCheckActivity activity = Robolectric.buildActivity(ConversationCheckActivity.class,
                ConversationCheckActivity.createConversationCheckIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.recycler_view);
        awaitTicking(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() > 0); // connected to the service
        assertEquals(2, phrases.getAdapter().getItemCount()); // the lesson's two phrases

        activity.findViewById(R.id.next_button).performClick();
        awaitTicking(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.denied_registration_button).performClick(); // a guest registers later
        }
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DailyLessonResultStudyTargetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
