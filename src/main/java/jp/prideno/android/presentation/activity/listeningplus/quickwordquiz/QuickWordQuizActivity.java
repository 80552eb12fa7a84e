/*
 * Runs one quiz round. A CountDownFragment shows first; when it reports it is done, the activity
 * removes it and posts message 10 with a 500 ms delay. The handler then replaces the empty
 * container with a QuickWordQuizFragment. The handler reaches the activity only through a weak
 * reference, set in onResume and cleared in onDestroy. A finished quiz opens ResultActivity and
 * closes this screen, while a retry request or a shown pause dialog only closes it.
 */
package jp.prideno.android.presentation.activity.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusPausableFragment;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.CountDownFragment;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.QuickWordQuizFragment;

public class QuickWordQuizActivity extends AppCompatActivity
        implements CountDownFragment.ScreenTransition
        , QuickWordQuizFragment.QuizScreenTransition
        , ListeningPlusPausableFragment.PausableNavigator {
    /**
     * One handler lives as long as the activity, but it can reach the activity only after
     * setActivity runs in onResume.
     */
    private QuickWordQuizHandler handler = new QuickWordQuizHandler();
    /**
     * A delayed message must not keep a destroyed activity alive, so the activity is held weakly;
     * dispatch drops the message once the reference is cleared or collected.
     */
    private static class QuickWordQuizHandler extends PausableHandler {
        private WeakReference<QuickWordQuizActivity> activityRef;

        @Override
        protected void dispatch(Message msg) {
            QuickWordQuizActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Message 10 is the one posted by scheduleResultTransition.
                case 10:
                    activity.showQuizFragment();
                default:
                    return;
            }
        }

        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        /**
         * The old reference is cleared before the new one is made, so the handler points at no
         * more than one activity across repeated resumes.
         */
        public void setActivity(QuickWordQuizActivity activity) {
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = new WeakReference<>(activity);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, QuickWordQuizActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_quickwordquiz);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, CountDownFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, a still-pending message finds no activity and is dropped.
        handler.clearActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs before resume so the handler points at the current instance, which after a
        // recreation is a new object.
        handler.setActivity(this);
        handler.resume();
    }

    /**
     * Despite the name, this removes the countdown fragment, leaving the container empty until the
     * delayed quiz transition.
     */
    private void showCountDown(CountDownFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // No animation for this transaction.
        transaction.setCustomAnimations(0, 0);
        transaction.remove(fragment);
        transaction.commit();
    }

    @Override
    public void onCountDownFinished(CountDownFragment countDown) {
        showCountDown(countDown);
        scheduleResultTransition();
    }

    private void scheduleResultTransition() {
        // Example: the countdown ends at time t, and the quiz fragment fills the container at
        // about t plus 500 ms, provided the activity still exists.
        handler.sendEmptyMessageDelayed(10, 500);
    }

    /**
     * Actually transition to QuickWordQuizFragment.
     */
    public void showQuizFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        QuickWordQuizFragment quiz = QuickWordQuizFragment.newInstance();
        // No animation for this transaction.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.container, quiz);
        transaction.commit();
    }

    @Override
    public void onRetryRequested(QuickWordQuizFragment quizFragment) {
        // The activity ends; no new round is started here.
        finish();
    }

    @Override
    public void onPauseDialogShown(PausableFragment pausableFragment) {
        finish();
    }

    @Override
    public void onQuizFinished(
        QuickWordQuizFragment quizFragment,
        QuickWordQuizScore score,
        StudyplusResult studyplusResult,
        long duration
    ) {
        // The result screen starts before this one finishes, so back from the result does not
        // return to the finished quiz.
        startActivity(ResultActivity.createIntent(this, score, studyplusResult, duration));
        finish();
    }

}
