/*
 * Holds a Tracker and a fragment set through setFragment, and reports that fragment to the tracker
 * each time trackScreen is called.
 */
package jp.prideno.android.levelcheck.presenter;

import androidx.fragment.app.Fragment;

import jp.prideno.android.tracking.Tracker;

public class ScreenTracker {

    private Tracker tracker;

    private Fragment fragment;

    public ScreenTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackScreen() {
        tracker.trackFragment(fragment);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
