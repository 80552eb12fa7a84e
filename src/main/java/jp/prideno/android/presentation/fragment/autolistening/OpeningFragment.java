/*
 * Times the title screen with a main-thread Handler: startOpening posts the done runnable with a
 * delay, and stopOpening removes it. When the runnable runs, it tells the OpeningListener that the
 * opening is done. The OpeningPresenter is created with the fragment, receives it on each attach,
 * and is told of onStart and onStop. The timer is driven only through startOpening and
 * stopOpening.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.autolistening.presenter.OpeningPresenter;

/**
 * The auto listening title screen: shown for a moment while started, then the host moves on to
 * the lesson list; the close button leaves.
 */
public class OpeningFragment extends Fragment {

    /**
     * Delay in milliseconds between startOpening and onOpeningDone.
     */
    private static final long DISPLAY_MILLIS = 2000;

    /**
     * Created with the fragment rather than injected, so each instance has its own presenter.
     */
    private final OpeningPresenter presenter = new OpeningPresenter();

    private OpeningListener listener;

    /**
     * Bound to the main looper, so the listener is called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            listener.onOpeningDone(OpeningFragment.this);
        }
    };

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    public void startOpening() {
        // Calling this twice without stopOpening posts the runnable twice, and onOpeningDone then
        // runs twice.
        handler.postDelayed(done, DISPLAY_MILLIS);
    }

    public void stopOpening() {
        // Removes every pending post of the runnable; nothing happens when none is pending.
        handler.removeCallbacks(done);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.setOpeningFragment(this);
        // A host that is not an OpeningListener is rejected with ClassCastException.
        if (context instanceof OpeningListener) {
            listener = (OpeningListener) context;
        } else {
            throw new ClassCastException("activity or fragment must implement OpeningListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autolistening_opening, container, false);
        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes to the listener directly, without the presenter.
                listener.onCloseRequested(OpeningFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // presenter.onStop runs before super.onStop, mirroring onStart, where it runs after.
        presenter.onStop();
        super.onStop();
    }

    public interface OpeningListener {
        void onOpeningDone(OpeningFragment fragment);

        void onCloseRequested(OpeningFragment fragment);
    }
}
