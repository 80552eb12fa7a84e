/*
 * Base for daily-lesson fragments that can be paused. It builds its pause dialog from a bitmap
 * capture of the current view. When the dialog's second button is clicked, it runs the parent's
 * handling and then notifies the host's DailyLessonTransition. onAttach requires the host context
 * to implement that interface.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;

import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.DailyLessonPauseDialog;
import jp.prideno.android.presentation.fragment.PausableFragment;

public abstract class DailyLessonPausableFragment extends PausableFragment<DailyLessonPauseDialog> {

    public interface DailyLessonTransition {

        void onTransition(PausableFragment fragment);
    }

    private DailyLessonTransition listener;

    @Override
    protected DailyLessonPauseDialog createPauseDialog() {
        // The dialog is given this fragment and a bitmap of the fragment's current view.
        return DailyLessonPauseDialog.newInstance(this, captureViewBitmap(getView()));
    }

    @Override
    public void onSecondButtonClicked(PauseDialog dialog) {
        super.onSecondButtonClicked(dialog);

        // Runs after the parent's handling of the second button, and hands this fragment to the
        // host to carry out the transition.
        listener.onTransition(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement DailyLessonTransition, otherwise the second-button click would
        // have no listener.
        if (!(context instanceof DailyLessonTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        this.listener = (DailyLessonTransition)context;
    }
}
