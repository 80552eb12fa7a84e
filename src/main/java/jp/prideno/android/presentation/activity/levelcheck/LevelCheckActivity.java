/*
 * Runs the level-check sequence as timed fragment swaps in one container: an opening, a countdown,
 * then the check itself. Each step ends in a fragment callback. The activity removes the current
 * fragment and posts a message that shows the next one 500 ms later. A PausableHandler holds the
 * activity through a weak reference, so the swaps follow the activity's pause and resume. The
 * opening's exit stops the background music and fades out a background view. The check ends by
 * opening ResultActivity with the score or by returning to the course list.
 */
package jp.prideno.android.presentation.activity.levelcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment;
import jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragment;
import jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment;

/**
 * A screen of starting Level Check.
 */
public class LevelCheckActivity extends BGMActivity
        implements OpeningFragment.OpeningListener, CountDownFragment.CountDownListener, LevelCheckFragment.LevelCheckListener {

    /**
     * The handler for controlling this screen transition.
     */
    private static class LevelCheckHandler extends PausableHandler {

        /**
         * The three message ids work out to 10, 20 and 30. Only their distinctness matters to
         * dispatch.
         */
        private static final int MSG_ID_BASE     = 0;

        /**
         * Show Opening Fragment.
         */
        private static final int MSG_ID_SHOW_OPENING_FRAGMENT = MSG_ID_BASE + 10;
        /**
         * Show Count Down Fragment.
         */
        private static final int MSG_ID_SHOW_COUNT_DOWN_FRAGMENT = MSG_ID_BASE + 20;
        /**
         * Show Level Check Fragment.
         */
        private static final int MSG_ID_SHOW_LEVEL_CHECK_FRAGMENT = MSG_ID_BASE + 30;

        /**
         * This reference is set in onResume and cleared in onDestroy, so the handler never keeps
         * the activity alive.
         */
        private WeakReference<LevelCheckActivity> activityRef;

        @Override
        protected void dispatch(final Message msg) {
            // Reading the reference once, before the switch, means that every message is dropped
            // when the activity is gone, whatever its id.
            final LevelCheckActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {

            case MSG_ID_SHOW_OPENING_FRAGMENT:
                activity.showOpeningFragment();
                break;

            case MSG_ID_SHOW_COUNT_DOWN_FRAGMENT:
                activity.showCountDownFragment();
                break;

            case MSG_ID_SHOW_LEVEL_CHECK_FRAGMENT:
                activity.showLevelCheckFragment();
                break;

            default:
                break;
            }
        }

        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        /**
         * The earlier reference is cleared first, so only the latest resumed instance receives
         * messages.
         */
        public void setActivity(final LevelCheckActivity levelCheckActivity) {
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = new WeakReference<LevelCheckActivity>(levelCheckActivity);
        }
    }

    /**
     * The handler is created with the activity, and so does each message that activity schedules.
     */
    private LevelCheckHandler handler = new LevelCheckHandler();

    public static Intent createIntent(final Context context) {
        return new Intent(context, LevelCheckActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levelcheck);

        // A recreated activity keeps its restored fragment; the opening is scheduled only when
        // the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            scheduleOpeningFragment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is pointed at this instance before it resumes. A message queued by
        // scheduleOpeningFragment in onCreate is then dispatched to a live activity.
        handler.setActivity(this);
        handler.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.clearActivity();
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void onOpeningFinished(final OpeningFragment fragment) {
        removeOpeningFragment(fragment);
        scheduleCountDownFragment();
    }

    @Override
    public void onCountDownDismiss(final CountDownFragment fragment) {
        removeCountDownFragment(fragment);
        scheduleLevelCheckFragment();
    }

    @Override
    public void onShowResult(final LevelCheckFragment fragment, final LevelCheckScore score) {
        // The score travels to the level-check ResultActivity as the "LEVEL_CHECK_SCORE" extra.
        // Finishing here means Back from the result skips the finished check.
        final Intent intent = ResultActivity.createIntent(this, score);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLevelCheckClose(final LevelCheckFragment fragment) {
        // CLEAR_TOP reuses an existing CourseListActivity and closes everything above it. finish
        // closes this screen in either case.
        final Intent intent = CourseListActivity.createIntent(this, CourseListActivity.FromScreen.Other);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    private void removeCountDownFragment(final CountDownFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    private void removeOpeningFragment(final OpeningFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The enter animation 0 means none. Only the outgoing opening plays exit_opening.
        transaction.setCustomAnimations(0,
                      R.anim.exit_opening);

        transaction.remove(fragment);

        transaction.commit();
        // The mode is set to Manual before stopBgm. Both calls are inherited from BGMActivity, and
        // they are made only on this path, after the opening.
        setMode(BgmMode.Manual);
        stopBgm();
    }

    private void showOpeningFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final OpeningFragment nextFragment = OpeningFragment.newInstance();

        // Only the entering opening is animated. The container is normally empty at this point, so
        // replace removes nothing.
        transaction.setCustomAnimations(R.anim.enter_opening,
                             0);
        transaction.replace(R.id.container,
                             nextFragment);

        transaction.commit();
    }

    private void showCountDownFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final CountDownFragment nextFragment = CountDownFragment.newInstance();

        // Both animation ids are 0, so the countdown appears with no transition.
        // showLevelCheckFragment uses the same settings.
        transaction.setCustomAnimations(0,
                             0);
        transaction.replace(R.id.container,
                             nextFragment);
        transaction.commit();
    }

    private void showLevelCheckFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final LevelCheckFragment nextFragment = LevelCheckFragment.newInstance();

        transaction.setCustomAnimations(0,
                             0);
        transaction.replace(R.id.container,
                             nextFragment);

        transaction.commit();
    }

    /**
     * Called only from onCreate, when the container holds no fragment. The opening appears 500 ms
     * after creation.
     */
    private void scheduleOpeningFragment() {

        final Message msg = Message.obtain();
        msg.what = LevelCheckHandler.MSG_ID_SHOW_OPENING_FRAGMENT;

        handler.sendMessageDelayed(msg, 500);
    }

    private void scheduleCountDownFragment() {

        final Message msg = Message.obtain();
        msg.what = LevelCheckHandler.MSG_ID_SHOW_COUNT_DOWN_FRAGMENT;

        handler.sendMessageDelayed(msg, 500);
        // The fade is started right away rather than by the handler, so it runs during the 500 ms
        // wait before the countdown appears.
        startFadeOutAnimation();
    }

    private void scheduleLevelCheckFragment() {

        final Message msg = Message.obtain();
        msg.what = LevelCheckHandler.MSG_ID_SHOW_LEVEL_CHECK_FRAGMENT;

        handler.sendMessageDelayed(msg, 500);
    }

    private void startFadeOutAnimation() {
        final View bgView = findViewById(R.id.bg_alpha_view);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_opening_fadeout);
        // setFillAfter together with setFillEnabled keeps the view in the animation's final state
        // after the fade ends. Without them it would snap back to its starting appearance.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        bgView.startAnimation(animation);
    }

}
