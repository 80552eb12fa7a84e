/*
 * Drives the quick-response activity under Robolectric against the server rule, stepping through
 * its screens by tapping the text they show. Every test calls open(), which builds the activity,
 * stores it and its controller in the fields, and waits for the mode choice. tap and find read the
 * stored activity, so they work only after open(). setUp puts a guest in lesson 1 before each
 * test. tearDown destroys the controller and clears the shared holder's sticky events. Scores are
 * read from the intent the activity starts for the result screen.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import static jp.prideno.android.ReplacementServerRule.awaitTicking;
import static jp.prideno.android.ReplacementServerRule.pass;
import static jp.prideno.android.ReplacementServerRule.guestInLesson;
import static jp.prideno.android.ReplacementServerRule.loadLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultScore;
import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader.QuickResponseSuccess;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;

/**
 * Quick response of lesson 1 through its screens: the download check, the opening (mic refused), practice in mic
 * mode (one answer recorded, one timed out), the test and its posted score.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickResponseActivityTest {

    /**
     * JUnit makes a new instance of this class, and so a new rule, for every test.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Runs before every test and before open(), so the lesson is in place when the activity's
     * download check starts.
     */
    @Before
    public void setUp() throws Exception {
        guestInLesson(1, 1); // the lesson screen before this one downloads lesson 1 and makes it the current lesson
    }

    @After
    public void tearDown() {
        // the presenters leave the app's event bus with their screens
        controller.pause().stop().destroy();
        // Without this, sticky events would outlive the test. The questions-loaded test polls for
        // a QuickResponseSuccess sticky event, and a leftover from an earlier test would end that
        // wait at once.
        SharedInstanceHolder.getInstance().removeAllStickyEvents();
    }

    @Test
    public void theDownloadCheckLeadsToTheOpening() throws Exception {
        Activity activity = open();
        // the overlay starts gone, so the download check's end shows in the count it sets
        awaitTicking(() -> activity.findViewById(R.id.start_button) != null
                && activity.findViewById(R.id.num_of_questions_text_view) != null
                && ((TextView) activity.findViewById(R.id.num_of_questions_text_view)).length() > 0);
        TextView questions = activity.findViewById(R.id.num_of_questions_text_view);
        assertNotNull(questions);
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_container).getVisibility());
        // A non-empty count is what marks the check's end; the overlay being gone proves nothing,
        // since it starts gone.
        assertFalse(questions.getText().toString().isEmpty());
        assertTrue(activity.findViewById(R.id.start_button).isEnabled());
    }

    /**
     * Tapped once before each practice question. TEST_TUTORIAL is tapped once before each test or
     * review question, four times in the manner-mode test.
     */
    private static final String PRACTICE_TUTORIAL = "Read the situation and say the sentence in English.";
    private static final String TEST_TUTORIAL = "Say the sentence in English before the time runs out.";

    /**
     * Set by open() and used by tearDown to take the activity down.
     */
    private ActivityController<QuickResponseActivity> controller;
    /**
     * Read by tap and find, which search this activity's shown views.
     */
    private Activity activity;

    private Activity open() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the wait
        // below.
        controller = Robolectric.buildActivity(QuickResponseActivity.class).setup();
        activity = controller.get();
        // The tests start their taps from the mode choice, so this wait keeps them from tapping
        // before the choice is shown.
        awaitTicking(() -> find("Mic mode") != null);
        return activity;
    }

    /** Taps what shows the text (dialogs first), then lets the screen settle. */
    private void tap(String text) throws Exception {
        ShownText.tap(activity, text);
        pass(3, Duration.ofSeconds(1));
    }

    /**
     * The tests read null as not shown, as the assertNull check in the manner-mode test does.
     */
    private View find(String text) {
        return ShownText.find(activity, text);
    }

    @Test
    public void micModeRecordsAnAnswerTimesOutTheNextAndPostsTheTestScore() throws Exception {
        // Granted up front, so tapping Mic mode goes straight on. Without the grant the activity
        // asks for the permission, as the refusal test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        tap("Mic mode");
        tap("Next");
        tap("Start");
        tap(PRACTICE_TUTORIAL);
        tap("REC");
        tap("...");
        assertNotNull("the recorded answer can be played", find("Your voice"));
        tap("Next");
        tap("REC");
        // Twenty-one one-second steps, one more than the 20 s limit the assertion names, so the
        // time-up dialog is up before the find.
        pass(21, Duration.ofSeconds(1));
        assertNotNull("the 20 s limit ran out", find("Time is up!"));
        tap("OK");
        tap("Next");
        tap("Go to the test");
        tap("Start");
        tap(TEST_TUTORIAL);
        tap("...");
        for (String text : new String[] {"Couldn't say it", "Said it", "Try again"}) { // whole in the window, in a user's reach
            assertTrue(text + " is cut off by the window's edge", ShownText.whole(find(text)));
        }
        tap("Said it");
        tap(TEST_TUTORIAL);
        tap("...");
        tap("Couldn't say it");
        // The wait uses peek, which leaves the started intent queued. getNextStartedActivity below
        // then takes it off the queue.
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultScore score = result.getParcelableExtra("SCORE");
        // the server scores the posted answers out of 100: one of the two test questions was said
        assertEquals(50, score.getScore());
    }

    @Test
    public void showHintsInTheMicTestShowsTheHints() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        tap("Mic mode");
        tap("Next");
        tap("Start");
        tap(PRACTICE_TUTORIAL);
        // Passing both practice questions without recording leads straight to the test.
        tap("Pass");
        tap("Pass");
        tap("Go to the test");
        tap("Start");
        tap(TEST_TUTORIAL);
        tap("Show hints");
        assertNotNull("the hints show", find("Hide hints"));
    }

    @Test
    public void questionsLoadedBeforeThePracticeResumesAreShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        tap("Mic mode");
        tap("Next");
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    // Registered with recursive set to false, so only fragments in the activity's
                    // own manager reach this callback. The loop holds the main thread in the
                    // view-created callback of a PracticeFragment until the shared holder has a
                    // QuickResponseSuccess sticky event. Any other fragment falls through at once,
                    // because the loop condition checks the fragment type.
                    @Override
                    public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                        // the load, started in onViewCreated, posts its questions before the practice resumes
                        for (int i = 0; fragment instanceof PracticeFragment && i < 300 && SharedInstanceHolder.getInstance().getStickyEvent(QuickResponseSuccess.class) == null; i++) {
                            // 30,000,000 ns is 30 ms. With the cap of 300 rounds, the callback
                            // blocks at most about 9 s.
                            LockSupport.parkNanos(30_000_000L);
                        }
                    }
                }, false);
        tap("Start");
        assertNotNull("the loaded question's tutorial", find(PRACTICE_TUTORIAL));
    }

    @Test
    public void refusingTheMicOffersTheAppSettings() throws Exception {
        open();
        tap("Mic mode");
        // Mic mode asked for the permission because this test grants nothing. The request it made
        // is read back here.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The result is fed in by hand with the request's own code and permissions and a denial,
        // so the activity matches it to its request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        pass(2, Duration.ofSeconds(1));
        tap("Settings");

        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Other activities may have been started first, so the queue is drained until the
        // application-details action. settings ends null if no intent had that action, and the
        // assertNotNull then fails.
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(settings);
        // The data ends with this app's package, so the settings page is this app's own.
        assertTrue(settings.getData().toString().endsWith(activity.getPackageName()));
    }

    @Test
    public void mannerModeReviewsTheLastLessonsItemsAndPostsBothWithTheTest() throws Exception {
        // Lesson 2 is loaded on top of setUp's lesson 1, so the review of the last lesson shows
        // lesson 1's items.
        loadLesson(2);
        open();
        tap("Manner mode");
        assertNotNull("the manner mode is introduced", find("ok"));
        tap("ok");
        assertNotNull("the lesson's important expression is listed", find("For here."));
        tap("Next");
        tap("Start");
        tap(PRACTICE_TUTORIAL);
        tap("REC");
        tap("...");
        tap("Next");
        tap("Pass");
        tap("Go to the test");
        tap("Start");
        tap(TEST_TUTORIAL);
        tap("..."); // the answer's buttons show once the answer is given
        tap("Said it");
        tap(TEST_TUTORIAL);
        tap("...");
        tap("Couldn't say it");
        assertNotNull(find("2 questions from the last lesson"));
        // Tapped directly, without tap()'s clock steps. Idling only the main looper lets the
        // fragment check run right after the tap's posted work.
        ShownText.tap(activity, "Start");
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment shown : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            assertFalse("the review's opening leaves on Start, not over the review", shown instanceof SubOpeningForReviewFragment);
        }
        pass(3, Duration.ofSeconds(1));
        tap(TEST_TUTORIAL);
        assertNotNull("lesson 1's first item", find("はじめまして。"));
        assertNull("the review's buttons wait for the answer", find("Said it"));
        tap("...");
        tap("Said it");
        tap(TEST_TUTORIAL);
        tap("...");
        tap("Said it");
        awaitTicking(() -> shadowOf(activity).peekNextStartedActivity() != null);

        ResultScore score = shadowOf(activity).getNextStartedActivity().getParcelableExtra("SCORE");
        // one test answer and two review answers of four were said
        assertEquals(75, score.getScore());
    }
}
