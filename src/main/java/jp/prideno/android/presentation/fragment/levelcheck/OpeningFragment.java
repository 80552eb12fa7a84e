/*
 * Shows the level check title layout for two seconds each time the screen is resumed, then tells
 * the OpeningListener that the opening has finished. The timer is a main-thread Handler post made
 * in onResume and removed in onPause. Leaving early cancels it, and coming back starts a new full
 * delay. The injected ScreenTracker gets this fragment once and records the screen on every
 * resume.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.levelcheck.presenter.ScreenTracker;

/**
 * The level check's title screen: shown for a moment, then the host moves on to the countdown.
 */
public class OpeningFragment extends Fragment {

    private static final long DISPLAY_MILLIS = 2000;

    /**
     * Package-private and set by injection on the first attach.
     */
    ScreenTracker presenter;

    private OpeningListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            listener.onOpeningFinished(OpeningFragment.this);
        }
    };

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection and setFragment run once per instance, so a reattach keeps the same tracker.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) context.getApplicationContext();
            prideNo.getAppComponent().injectLevelCheckOpeningFragment(this);
            presenter.setFragment(this);
        }
        if (context instanceof OpeningListener) {
            listener = (OpeningListener) context;
        } else {
            throw new ClassCastException("activity or fragment must implement OpeningListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level_check_opening, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks first and then posts, on every resume, so each resume records one screen view.
        presenter.trackScreen();
        handler.postDelayed(finish, DISPLAY_MILLIS);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause; a pause before the delay ends means onOpeningFinished
        // waits for the next resume's full delay.
        handler.removeCallbacks(finish);
        super.onPause();
    }

    public interface OpeningListener {
        void onOpeningFinished(OpeningFragment fragment);
    }
}
