/*
 * Opening step of the commentary lesson: it shows an OpeningFragment over the blurred background
 * from DailyLessonTrainingActivity, then moves on to the conversation check. When the base class
 * finishes its blur fade it calls showContentFragment, which slides the fragment in. Choosing the
 * conversation check removes the fragment, fades the blur out and posts a message 500 ms later;
 * OpeningHandler delivers it to startConversationCheck, which launches ConversationCheckActivity
 * and finishes. The handler holds the activity only weakly and is attached and resumed in
 * onResume, paused in onPause and released in onDestroy.
 */
package jp.prideno.android.presentation.activity.dailylesson.commentary;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.NarikiriSpeakingActivity;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.OpeningFragment;

public class OpeningActivity extends DailyLessonTrainingActivity
        implements OpeningFragment.OpeningNavigator {

    // ------------------------------------------------- //
    // Factory
    // ------------------------------------------------- //

    public static Intent createOpeningIntent(Context context) {
        return new Intent(context, OpeningActivity.class);
    }

    // ------------------------------------------------- //
    // OpeningFragment Callbacks
    // ------------------------------------------------- //

    @Override
    public void navigateToLessonList(OpeningFragment fragment) {
        Intent intent = LessonListActivity.createIntent(this);
        // CLEAR_TOP returns to an existing lesson list and finishes the activities above it,
        // including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onErrorConfirmed(OpeningFragment fragment) {
        finish();
    }

    @Override
    public void openNarikiriSpeaking(OpeningFragment fragment) {
        // Finishing replaces this screen with the speaking screen on the back stack.
        startActivity(NarikiriSpeakingActivity.createIntent(this));
        finish();
    }

    @Override
    public void openConversationCheck(OpeningFragment fragment) {
        // The fragment's exit animation and the blur fade-out start here; the next activity is
        // launched only when the delayed message fires 500 ms later.
        removeOpeningFragment(fragment);
        setBlurState(BlurState.NOT_BLUR);
        Message message = Message.obtain();
        message.what = ConversationCheckMessage;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    // ------------------------------------------------- //
    // DailyLesson Callbacks
    // ------------------------------------------------- //

    @Override
    public void showContentFragment() {
        showOpeningFragment();
    }

    // ------------------------------------------------- //
    // Helpers
    // ------------------------------------------------- //

    private void showOpeningFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OpeningFragment fragment = OpeningFragment.newInstance();
        // Only an enter animation is set; removeOpeningFragment supplies the exit animation when
        // the fragment leaves.
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private void removeOpeningFragment(OpeningFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(fragment);
        transaction.commit();
    }

    // ------------------------------------------------- //
    // Message Handling
    // ------------------------------------------------- //

    private static final int ConversationCheckMessage = 10;

    /**
     * One handler per activity instance, so its message code 10 is dispatched only here and the
     * same value in DictationActivity does not clash.
     */
    private OpeningHandler handler = new OpeningHandler();

    private void startConversationCheck() {
        startActivity(ConversationCheckActivity.createConversationCheckIntent(OpeningActivity.this));
        finish();
    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference lets a message
     * still pending after the activity is gone be dropped instead of keeping the activity alive.
     */
    private static class OpeningHandler extends PausableHandler {

        private WeakReference<OpeningActivity> activityRef;

        @Override
        protected void dispatch(Message message) {
            switch (message.what) {
                case ConversationCheckMessage:
                    // A cleared or collected reference yields null, and the message is then
                    // ignored.
                    OpeningActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.startConversationCheck();
                    }
                    break;
            }
        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        public void attach(OpeningActivity activity) {
            if (activityRef != null) {
                activityRef.clear();
            }
            // Each onResume clears the old reference and stores a new one to the current instance.
            activityRef = new WeakReference<>(activity);
        }
    }

    // ------------------------------------------------- //
    // Android Components Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the reference here makes a pending start message do nothing once the activity
        // is destroyed.
        handler.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with resume in onResume; super.onPause also unsubscribes the presenter in the base
        // class.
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
