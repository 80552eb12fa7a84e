/*
 * Shows the auto-listening opening after a short delay, then hands off to the lesson list.
 * onCreate posts a delayed message to an OpeningHandler, which reaches the activity only through a
 * WeakReference set in onResume. When the message is dispatched, the handler calls
 * showOpeningFragment to slide in an OpeningFragment. The fragment then reports back: when it is
 * done, LessonListActivity starts and this screen finishes, and a close request just finishes. The
 * activity pauses and resumes the handler alongside its own onPause and onResume.
 */
package jp.prideno.android.presentation.activity.autolistening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.autolistening.OpeningFragment;

public class OpeningActivity extends BGMActivity
        implements OpeningFragment.OpeningListener
{

    /**
     * The wait between onCreate and showing the fragment is 500 ms. toMillis on a MILLISECONDS
     * unit returns the value unchanged.
     */
    private static final long OPEN_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(500);

    @NonNull
    public static Intent createIntent(@NonNull Context context)
    {
        return new Intent(context, OpeningActivity.class);
    }

    /**
     * OpeningHandler is a static nested class, so this field holds no implicit reference back to
     * the activity.
     */
    private OpeningHandler handler = new OpeningHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autolistening_opening);

        // Scheduled unless an opening fragment was already restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
        {
            scheduleOpening();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the weak reference so that a message handled after destruction finds no activity
        // and shows nothing.
        handler.clearActivity();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        handler.pause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The reference is set on every resume, before the handler itself resumes, so dispatch has
        // an activity to call.
        handler.attachActivity(this);
        handler.resume();
    }

    private void scheduleOpening()
    {
        handler.sendEmptyMessageDelayed(OPEN_HOME_FRAGMENT, OPEN_DELAY_MILLIS);
    }

    public void showOpeningFragment()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OpeningFragment fragment = OpeningFragment.newInstance();
        // An exit animation of 0 means whatever the fragment replaces leaves without animation.
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @NonNull
    @Override
    protected BgmScene getBgmScreen()
    {
        return BgmScene.Home;
    }

    @Override
    public void onOpeningDone(OpeningFragment openingFragment)
    {
        startActivity(LessonListActivity.createIntent(this));
        finish();
    }

    @Override
    public void onCloseRequested(OpeningFragment openingFragment)
    {
        finish();
    }

    /**
     * The what-code that dispatch matches; scheduleOpening is its only sender.
     */
    private static final int OPEN_HOME_FRAGMENT = 10;

    private static class OpeningHandler extends PausableHandler
    {

        /**
         * Kept weak so that a pending delayed message cannot keep a finished activity from being
         * garbage collected.
         */
        private WeakReference<OpeningActivity> activityRef;

        public void attachActivity(OpeningActivity activity)
        {
            // The previous WeakReference is cleared before a new one replaces it.
            if (activityRef != null)
            {
                clearActivity();
            }

            activityRef = new WeakReference<>(activity);
        }

        private void clearActivity()
        {
            if (activityRef != null)
            {
                activityRef.clear();
            }
        }

        @Override
        protected void dispatch(Message message)
        {
            switch (message.what)
            {
                case OPEN_HOME_FRAGMENT:
                    // get() returns null once the activity has been collected or clearActivity has
                    // run, and in that case the message is dropped.
                    OpeningActivity activity = activityRef.get();
                    if (activity != null)
                    {
                        activity.showOpeningFragment();
                    }
                    break;
            }
        }

    }

}
