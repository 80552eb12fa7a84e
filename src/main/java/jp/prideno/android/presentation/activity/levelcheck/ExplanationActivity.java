/*
 * Runs the level-check explanation step and, when the explanation fragment asks to go back, hands
 * off to skill selection after a short delay. The delay goes through a PausableHandler that holds
 * only a weak reference to the activity. The handler is re-pointed at this instance in every
 * onResume and cleared in onDestroy. It is paused in onPause and resumed in onResume, so the
 * delayed switch is tied to the activity being in the foreground. Start finishes the screen, while
 * skip opens the course list.
 */
package jp.prideno.android.presentation.activity.levelcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.fragment.levelcheck.ExplanationFragment;
import jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragment;

public class ExplanationActivity extends BGMActivity implements ExplanationFragment.ExplanationListener {

    /**
     * The caller's isCounselorInput flag is stored under the key "IsFirst". showInitialFragment
     * reads the same key, defaults it to false, and passes the value to ExplanationFragment.
     */
    public static Intent createIntent(final Context context, final boolean isCounselorInput) {
        final Intent intent = new Intent(context, ExplanationActivity.class);
        intent.putExtra("IsFirst", isCounselorInput);
        return intent;
    }

    /**
     * Delivers the delayed go-next message back to the activity. Through the WeakReference, a
     * pending message does not keep a destroyed activity in memory.
     */
    private static class ExplanationHandler extends PausableHandler {

        /**
         * MSG_ID_GO_NEXT equals this base, giving it the value 10. It is the only message id this
         * handler acts on.
         */
        private static final int MSG_ID_BASE     = 10;

        /**
         * Go next handler.
         */
        private static final int MSG_ID_GO_NEXT = MSG_ID_BASE;

        private WeakReference<ExplanationActivity> activityRef;

        /**
         * If the activity has already been collected or cleared, get returns null and the message
         * is dropped without showing anything. Any unknown id is ignored.
         */
        @Override
        protected void dispatch(final Message msg) {
            switch (msg.what) {
                case MSG_ID_GO_NEXT :
                    final ExplanationActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.showSelectWantSkillFragment();
                    }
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
         * Clearing the old reference before creating a new one means a handler never points at two
         * activity instances at once.
         */
        public void setActivity(final ExplanationActivity activity) {
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = new WeakReference<ExplanationActivity>(activity);
        }
    }

    /**
     * One handler is created per activity instance, so a recreated activity starts with a fresh
     * handler and an empty reference.
     */
    private ExplanationHandler handler = new ExplanationHandler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_levelcheck_explanation);

        if (savedInstanceState == null) {
            showInitialFragment();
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
        // setActivity runs before resume, so any message the handler delivers once it is resumed
        // goes to this instance rather than to a stale or null reference.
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
    public void onStartRequested(final ExplanationFragment fragment) {
        finish();
    }

    @Override
    public void onBackRequested(final ExplanationFragment fragment) {
        removeFragment(fragment);
        scheduleSkillSelection();
    }

    @Override
    public void onSkipRequested(final ExplanationFragment fragment) {
        final Intent intent = CourseListActivity.createIntent(this, CourseListActivity.FromScreen.Other);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    private void showInitialFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final Fragment firstFragment = ExplanationFragment.newInstance(getIntent().getBooleanExtra("IsFirst", false));
        transaction.replace(R.id.container, firstFragment);

        transaction.commit();
    }

    private void removeFragment(final ExplanationFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The enter animation is 0, meaning none, and only the exit slides out to the left. The
        // same pattern appears in reverse in showSelectWantSkillFragment below.
        transaction.setCustomAnimations(0, R.anim.slide_out_to_left);

        transaction.remove(fragment);

        transaction.commit();
    }
    private void showSelectWantSkillFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final SelectWantSkillFragment nextFragment = SelectWantSkillFragment.newInstance();

        // Only the enter animation is set. The explanation fragment has already been removed, so
        // replace has nothing to animate out.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, 0);

        transaction.replace(R.id.container, nextFragment);

        transaction.commit();
    }

    private void scheduleSkillSelection() {
        final Message msg = Message.obtain();
        msg.what = ExplanationHandler.MSG_ID_GO_NEXT;

        // The message is posted with a 300 ms delay. If the activity is paused before then, the
        // paused handler controls when dispatch finally happens.
        handler.sendMessageDelayed(msg, 300);
    }
}
