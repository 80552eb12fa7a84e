/*
 * Dictation step of the daily lesson: it shows the dictation OpeningFragment over the blurred
 * background, then a DictationFragment, then hands the score to ResultActivity. The base class
 * calls showContentFragment after its blur fade, which slides in the opening fragment. When that
 * fragment asks to be dismissed, it is removed, the blur fades out, background music stops, and a
 * message posted 500 ms later through DictationHandler swaps in DictationFragment. The handler
 * keeps the activity through a WeakReference and is attached and resumed in onResume, paused in
 * onPause and released in onDestroy. Error and retry callbacks either finish this screen or return
 * to the lesson list.
 */
package jp.prideno.android.presentation.activity.dailylesson.dictation;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.DictationFragment;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment;

public class DictationActivity extends DailyLessonTrainingActivity
        implements OpeningFragment.ScreenTransition,
        DailyLessonPausableFragment.DailyLessonTransition,
        DictationFragment.ScreenTransition {

    // ------------------------------------------------- //
    // Factory
    // ------------------------------------------------- //

    public static Intent createDictationIntent(Context context) {
        return new Intent(context, DictationActivity.class);
    }

    // ------------------------------------------------- //
    // OpeningFragment.OpeningNavigator Callbacks
    // ------------------------------------------------- //

    @Override
    public void onRetryRequested(OpeningFragment fragment) {
        // Retrying from the opening goes back to the lesson list rather than restarting this
        // screen.
        openLessonList();
    }

    private void openLessonList() {
        // CLEAR_TOP returns to an existing LessonListActivity and finishes the activities above
        // it; this method does not call finish itself.
        Intent intent = LessonListActivity.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onUnknownErrorConfirmed(OpeningFragment fragment) {
        // An unknown error at the opening closes this screen, while the same error during
        // dictation goes to the lesson list instead.
        finish();
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    // ------------------------------------------------- //
    // OpeningFragment Callbacks
    // ------------------------------------------------- //
    @Override
    public void onDismissRequested(OpeningFragment fragment) {
        // The opening fragment leaves with its exit animation, the blur fade-out and 500 ms timer
        // start, and then the music is switched to manual mode and stopped before the dictation
        // fragment appears.
        removeOpeningFragment(fragment);
        scheduleDictationStart();
        setMode(BGMActivity.BgmMode.Manual);
        stopBgm();
    }

    // ------------------------------------------------- //
    // DailyLesson Callbacks
    // ------------------------------------------------- //

    @Override
    public void showContentFragment() {
        showOpeningFragment();
    }

    // ------------------------------------------------- //
    // DailyLessonPausableFragment.DailyLessonTransition Callbacks
    // ------------------------------------------------- //
    @Override
    public void onTransition(PausableFragment pausableFragment) {
        // Any transition request from a pausable daily-lesson fragment simply closes this screen.
        finish();
    }

    // ------------------------------------------------- //
    // DictationFragment.DictationNavigator Callbacks
    // ------------------------------------------------- //
    @Override
    public void onUnknownErrorConfirmed(DictationFragment fragment) {
        openLessonList();
    }

    @Override
    public void showResult(DictationFragment fragment,
                           DictationScore score,
                           StudyplusResult studyplusResult,
                           long elapsedTimeMillis) {
        // Finishing after the launch means back from the result does not return to the completed
        // dictation.
        startActivity(ResultActivity.createResultIntent(
                this,
                score,
                studyplusResult,
                elapsedTimeMillis
        ));
        finish();

    }

    // ------------------------------------------------- //
    // Helpers
    // ------------------------------------------------- //

    private void showOpeningFragment() {
        OpeningFragment fragment = OpeningFragment.createInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only an enter animation is set; removeOpeningFragment supplies the exit animation.
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private void removeOpeningFragment(OpeningFragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(f);
        transaction.commit();
    }

    private void scheduleDictationStart() {
        // Fading the blur out reveals the sharp background image that the base class placed behind
        // it, which DictationFragment is then shown over.
        setBlurState(BlurState.NOT_BLUR);
        Message message = Message.obtain();
        message.what = StartDictationMessage;
        // DictationHandler handles this code by calling showDictationFragment if the activity is
        // still referenced.
        handler.sendMessageDelayed(message, 500);
    }

    private void showDictationFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DictationFragment fragment = DictationFragment.createInstance();
        // With both animations set to 0, the dictation content appears at once when the timer
        // fires.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    // ------------------------------------------------- //
    // Message Handling
    // ------------------------------------------------- //

    private static final int StartDictationMessage = 10;

    /**
     * Static handler with a WeakReference: a delayed start message pending after the activity is
     * destroyed cannot keep it alive and is dropped once the reference is cleared.
     */
    private DictationActivity.DictationHandler handler
            = new DictationActivity.DictationHandler();

    private static class DictationHandler extends PausableHandler {

        private WeakReference<DictationActivity> activityRef;

        @Override
        protected void dispatch(Message message) {
            switch (message.what) {
                case StartDictationMessage:
                    // Null when released or collected, in which case the message is ignored.
                    DictationActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.showDictationFragment();
                    }
                    break;
            }
        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        public void attach(DictationActivity activity) {
            if (activityRef != null) {
                activityRef.clear();
            }
            // Each onResume clears the previous reference and points the handler at the current
            // instance.
            activityRef = new WeakReference<>(activity);
        }
    }

    // ------------------------------------------------- //
    // Android Components Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After release, a pending StartDictationMessage shows nothing.
        handler.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // super.onPause also unsubscribes the presenter in the base class.
        handler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attaching before resume means the handler already holds this instance when resume runs.
        handler.attach(this);
        handler.resume();
    }
}
