/*
 * Presents one lesson's quick-response examination and acts as the view for ExaminationController.
 * The controller is bound into the layout and receives all user input and lifecycle calls. The
 * fragment owns the countdown timer, the dialogs, the tutorial overlays and the scrolling of the
 * header list, and the controller drives them through the public methods here. Delayed steps go
 * through ExaminationHandler. scheduleTimeOver and scheduleRetry post ticks that, 500 ms later,
 * call the controller's showTutorial or startQuiz, but only while the fragment is still attached.
 * Navigation goes to the host through ScreenTransition, and each dialog dismissal is forwarded
 * back to the controller.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.databinding.QuickResponseActivityBinding;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultScore;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.QuickResponseTutorialDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.util.DialogUtils;

public class ExaminationFragment extends DailyLessonPausableFragment
		implements TimeOverDialog.TimeOverDialogListener,
        RecordingErrorDialog.RecordingErrorDialogListener,
        QuickResponseTutorialDialog.DismissListener {

    /**
     * The delay after scheduleTimeOver before the controller is asked to show the tutorial.
     */
    private static final long DELAY_TIMEOUT_MS = TimeUnit.MILLISECONDS.toMillis(500);

    /**
     * The delay after scheduleRetry before the controller restarts the quiz.
     */
    private static final long DELAY_RETRY_MS = TimeUnit.MILLISECONDS.toMillis(500);

    /**
     * newInstance and onAttach both use this key, so the lesson id is read back under the same key
     * it was written with.
     */
    public static final String LESSON_ID_KEY = "lessonId" + TimeUnit.MILLISECONDS.toMillis(500);

    /**
     * Set during the injection call in onAttach and cleared in onDetach; package-private so it can
     * be assigned from outside the class.
     */
    ExaminationController presenter;
	/**
	 * Created once with the fragment and kept across attach and detach; it refers to the fragment
	 * only weakly.
	 */
	private ExaminationHandler handler = new ExaminationHandler();
	private ScreenTransition screenTransition;

    private QuickResponseActivityBinding binding;

	public static ExaminationFragment newInstance(LessonId lessonId) {
		ExaminationFragment fragment = new ExaminationFragment();

        Bundle args = new Bundle();
        args.putLong(LESSON_ID_KEY, lessonId.getValue());
        fragment.setArguments(args);

        return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Injection, view hookup and lesson id setup happen once per attachment. onDetach clears
		// the presenter, so a later attach repeats all three.
		if (presenter == null) {
			((PrideNo) getActivity().getApplicationContext())
					.getAppComponent()
					.injectExaminationFragment(this);

			presenter.setFragment(this);

            // Requires the fragment to have been built through newInstance, which stores the
            // lesson id in its arguments.
            presenter.setLessonId(new LessonId(getArguments().getLong(LESSON_ID_KEY)));
		}

		if (context instanceof ScreenTransition) {
			this.screenTransition = (ScreenTransition) context;
		} else {
			throw new ClassCastException("activity or fragment must implement ScreenTransition");
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dailylesson_quickresponse_examination,
                container,
                false);

        // Exposes the controller to the layout's binding expressions. The controller is always set
        // by this point, because onAttach runs before view creation.
        binding.setExamination(presenter);

        return binding.getRoot();
	}

	@Override
	public void onDetach() {
        // Clearing the weak reference turns any tick still queued into a no-op, because dispatch
        // returns once the fragment is gone.
        handler.release();

		presenter = null;

		this.screenTransition = null;

		super.onDetach();
	}

	@Override public void onPause() {
        // The handler is paused before the controller here, and in onResume it is resumed last,
        // after the controller and the re-attach.
        handler.pause();

		presenter.onPause();

		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();

		presenter.onResume();

        // Re-attaching on each resume points the handler at this instance and drops any earlier
        // reference.
        handler.attach(this);
        handler.resume();
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap and a long press both go to the same record toggle in the controller.
        binding.recognizerMic.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
            @Override
            public void onMicClick() {
                presenter.onRecordClicked();
            }

            @Override
            public void onMicLongClick() {
                presenter.onRecordClicked();
            }
        });

        // Loading starts only after the mic listener is in place, so the view is fully wired
        // before the controller drives it.
        presenter.load();
    }

    /**
     * While the pause dialog is shown the controller is stopped, and it is started again on
     * dismissal, on top of the base class handling.
     */
    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);

        presenter.onStop();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        super.onDismissed(dialog);

        presenter.onStart();
    }

    /**
     * Both guards make pause and resume no-ops when the timer is not running.
     */
    public void pauseTimer() {
        if (binding.timerView.isRunning()) binding.timerView.pause();
    }

    public void resumeTimer() {
        if (binding.timerView.isRunning()) binding.timerView.resume();
    }

    public void startTimer() {
        // The listener reads the presenter field only when the timer finishes, so the time-over
        // goes to whichever controller is attached at that moment.
        binding.timerView.setOnFinishListener(new TimerView.OnFinishListener() {
            @Override
            public void onFinish() {
                presenter.onTimeOver();
            }
        });

        binding.timerView.startOrResume();
    }

    public void resetTimer() {
        binding.timerView.stopTimer();
    }

    /**
     * Reuses the generic unknown-error dialog, and its button quits the examination through the
     * controller.
     */
    public void showNetworkErrorDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onQuitClicked();
            }
        });
    }

    public void showRecordingErrorDialog() {
        RecordingErrorDialog.newInstance(this)
                .show(getFragmentManager(), "recordingErrorDialog");
    }

	public void showTimeOverDialog() {
		TimeOverDialog.newInstance(this)
				.show(getFragmentManager(), "timeOverDialog");
	}

    public void showMicErrorDialog(DialogInterface.OnClickListener listener) {
        DialogUtils.showRetryError(getContext(), listener);
    }

    public void showVoiceErrorDialog(DialogInterface.OnClickListener listener) {
        DialogUtils.showResourceMessage(
                getContext(),
                listener,
                R.string.dailylesson_quickresponse__cant_play_voice
        );
    }

    /**
     * Example: a container whose visible rect ends at y=1500, with a 120 px hint container and a 2
     * px line, gives an anchor bottom of 1378 when animate is true. When animate is false, the
     * full rect is used.
     */
    public void showMonologueTutorial(boolean animate) {
        Rect anchor = new Rect();
        binding.mainLayout.container.getGlobalVisibleRect(anchor);

        // Leave the hint container and its divider uncovered
        if (animate) {
            anchor.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height);
            anchor.bottom -= getResources().getDimensionPixelSize(R.dimen.line_width);
        }

        QuickResponseTutorialDialog.newInstance(this, TutorialType.ExaminationMonologue, anchor)
                .show(getFragmentManager(), "tutorialDialog");
    }

    public void showRecognizerView() {
        binding.progressFrame.setVisibility(View.VISIBLE);
    }

    public void hideRecognizerView() {
        binding.progressFrame.setVisibility(View.GONE);
    }

    public void bindFlags(QuizFlags answerFlags) {
        binding.setFlags(answerFlags);
    }

    public void bindResult(QuizSession result) {
        binding.setResult(result);
    }

    public void bindQuestion(QuizPlaybackState question) {
        binding.setQuestion(question);
    }

	public void bindTimerData(TeacherData timerState) {
		binding.setTimerData(timerState);
	}

    /**
     * position must point at a header list item that is currently laid out, because the anchor is
     * taken from that item's view on screen.
     */
    public void showDialogueTutorial(int position, final boolean animate) {
        Rect anchor = new Rect();
        binding.headerLayout.recyclerView.getLayoutManager()
                .findViewByPosition(position)
                .getGlobalVisibleRect(anchor);

        // Leave the hint container and its divider uncovered
        if (animate) {
            anchor.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height);
            anchor.bottom -= getResources().getDimensionPixelSize(R.dimen.line_width);
        }

		QuickResponseTutorialDialog.newInstance(this, TutorialType.ExaminationDialogue, anchor)
                .show(getFragmentManager(), "tutorialDialog");
	}

    /**
     * The scroll is posted so that it runs after pending layout, while the adapter's selection
     * changes at once. animate chooses between smooth and instant scrolling.
     */
    public void scrollToPosition(int position, final boolean animate) {
        RecyclerView recyclerView = binding.headerLayout.recyclerView;

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (animate) {
                    recyclerView.smoothScrollToPosition(position);
                } else {
                    recyclerView.scrollToPosition(position);
                }
            }
        });

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // Only an ExaminationAdapter tracks a selected position; with any other adapter, or none,
        // the list only scrolls.
        if (adapter != null && adapter instanceof ExaminationAdapter) {
            ((ExaminationAdapter) adapter).setSelectedPosition(position);
        }
    }

    public void navigateToLessonList() {
        screenTransition.navigateToLessonList(this);
    }

    public void navigateToResult(ResultScore score, StudyplusResult studyplusResult, long durationMilliSeconds) {
        screenTransition.navigateToResult(this, score, studyplusResult, durationMilliSeconds);
    }

    public void navigateToReview() {
        screenTransition.navigateToReview(this);
    }

    /**
     * Dismissing the time-over dialog is treated the same as pressing stop.
     */
    @Override
	public void onDismissed(TimeOverDialog dialog) {
        presenter.onStopClicked();
	}

    /**
     * Dismissing the recording error dialog cancels the recording attempt.
     */
    @Override
    public void onDismissed(RecordingErrorDialog dialog) {
        presenter.onRecordingCanceled();
    }

    /**
     * Passes the tutorial type on, so the controller knows which of the two tutorials has ended.
     */
    @Override
    public void onDismiss(QuickResponseTutorialDialog dialog, TutorialType tutorialType) {
        presenter.onTutorialFinished(tutorialType);
    }

    /**
     * Pairs with onTimeOverTick: after DELAY_TIMEOUT_MS the controller is asked to show the
     * tutorial.
     */
    public void scheduleTimeOver() {
        handler.sendEmptyMessageDelayed(ExaminationHandler.WHAT_TICK_TIMEOUT, DELAY_TIMEOUT_MS);
    }

    private void onTimeOverTick() {
        presenter.showTutorial();
    }

    /**
     * Pairs with onRetryTick: after DELAY_RETRY_MS the controller starts the quiz again.
     */
    public void scheduleRetry() {
        handler.sendEmptyMessageDelayed(ExaminationHandler.WHAT_TICK_RETRY, DELAY_RETRY_MS);
    }

    private void onRetryTick() {
        presenter.startQuiz();
    }

    /**
     * Implemented by the hosting activity; onAttach rejects any host that does not implement it.
     */
    public interface ScreenTransition {
        void navigateToLessonList(ExaminationFragment fragment);
        void navigateToResult(ExaminationFragment fragment, ResultScore score, StudyplusResult studyplusResult, long durationMilliSeconds);
        void navigateToReview(ExaminationFragment fragment);
    }

    // Delivers delayed ticks to the fragment it is attached to, held weakly
    private static class ExaminationHandler extends PausableHandler {
        /**
         * The message codes only need to differ from each other, and dispatch ignores any other
         * what value.
         */
        public static final int WHAT_TICK_TIMEOUT = 10;
        public static final int WHAT_TICK_RETRY = 20;

        /**
         * Weak, so a queued message does not keep a detached fragment alive.
         */
        private WeakReference<ExaminationFragment> fragmentRef;

        public void release() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * The old reference is cleared first, so after a re-attach a tick can only reach the
         * current instance.
         */
        public void attach(ExaminationFragment fragment) {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void dispatch(Message msg) {
            // Returns quietly when the fragment has been released or garbage-collected.
            ExaminationFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            switch (msg.what) {
                case WHAT_TICK_TIMEOUT: {
                    fragment.onTimeOverTick();
                    break;
                }

                case WHAT_TICK_RETRY: {
                    fragment.onRetryTick();
                    break;
                }
            }
        }
    }
}
