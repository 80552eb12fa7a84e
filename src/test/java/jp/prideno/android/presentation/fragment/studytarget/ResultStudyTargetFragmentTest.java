/*
 * Runs ListeningPlusResultStudyTargetActivity against a replacement server with a guest whose
 * target course is saved in setUp. The test steps through the result screen and its follow-up
 * dialogs by clicking, letting the main looper run between steps. Two more tests exercise
 * ConfettiView: once on its own to check that it draws, and once inside the screen to check that
 * stopping it keeps runnables other views have posted.
 */
package jp.prideno.android.presentation.fragment.studytarget;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusResultStudyTargetActivity;
import jp.prideno.android.presentation.view.studytarget.ConfettiView;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: after a training the study-target result shows, then its follow-up dialogs, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ResultStudyTargetFragmentTest {

    /**
     * The rule provides the server that setUp and the activity talk to.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        AuthSessionImpl session = guestSession();
        // The target course is saved before any activity starts; blockingAwait makes setUp wait
        // for the server's reply.
        new ApiServiceFactory().createAuthenticatedApi(session.getToken())
                .updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
    }

    /**
     * Each of the 20 rounds sleeps 20 ms so background threads can answer, then advances the
     * paused main looper by 500 ms. That totals about 400 ms of real time and 10 s of looper time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * The newest fragment is taken as the open dialog; if it is not a DialogFragment, the cast
     * throws ClassCastException.
     */
    private static DialogFragment dialog(ListeningPlusResultStudyTargetActivity result) {
        List<Fragment> fragments = result.getSupportFragmentManager().getFragments();
        return (DialogFragment) fragments.get(fragments.size() - 1);
    }

    @Test
    public void aGuestIsAskedToRegisterThenTheResultCloses() throws Exception {
        ListeningPlusResultStudyTargetActivity result = Robolectric.buildActivity(ListeningPlusResultStudyTargetActivity.class,
                ListeningPlusResultStudyTargetActivity.createIntent(RuntimeEnvironment.getApplication(), false, 90500, null))
                .setup().get();
        idle();
        result.findViewById(R.id.next_button).performClick();
        idle();
        // The guest's next dialog must be the registration prompt, found by its tag.
        dialog(result).getDialog().findViewById(R.id.close_button).performClick(); // the ability calculation notice
        idle();

        assertEquals("LoginRegistrationDialog", dialog(result).getTag());
        // Declining registration must finish the activity.
        dialog(result).getDialog().findViewById(R.id.denied_registration_button).performClick();
        idle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void theConfettiOfAReachedTargetFalls() {
        ConfettiView confetti = new ConfettiView(RuntimeEnvironment.getApplication(), null);
        confetti.layout(0, 0, 320, 480); // its pieces are built at its first size, within the sizes and steps of the resources
        confetti.start();
        // One frame is drawn onto a bitmap of the view's size; the view must stay visible after
        // it.
        confetti.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, confetti.getVisibility());
    }

    @Test
    public void stoppingTheConfettiLeavesTheScreensOtherPostedWork() throws Exception {
        ListeningPlusResultStudyTargetActivity result = Robolectric.buildActivity(ListeningPlusResultStudyTargetActivity.class,
                ListeningPlusResultStudyTargetActivity.createIntent(RuntimeEnvironment.getApplication(), false, 90500, null))
                .setup().get();
        idle();
        ConfettiView confetti = result.findViewById(R.id.confetti_view);
        // Starting the confetti before the wait lets it run at the size it gets once shown.
        confetti.start();
        idle(); // laid out at its size once shown
        // A one-element array lets the lambda record that it ran.
        final boolean[] ran = {false};
        // Posted to a different view of the same screen before stop, so this checks that stopping
        // the confetti removes only its own work.
        result.findViewById(R.id.next_button).post(() -> ran[0] = true);
        confetti.stop();
        idle();
        assertTrue(ran[0]);
    }
}
