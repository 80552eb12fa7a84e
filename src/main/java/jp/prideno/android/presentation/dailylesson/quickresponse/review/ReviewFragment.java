/*
 * Builds the normal-mode review screen's view around the injected presenter. It shows tutorials
 * and the recording-error, time-over and exit dialogs, drives the timer, and scrolls the question
 * list whenever the presenter asks. Injection runs on the first attach and is repeated after a
 * detach. A static pausable handler delivers two 500 ms delayed timeouts through a weak reference
 * that follows the pause and resume cycle.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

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

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.databinding.QuickResponseBinding;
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

/**
 * Review screen for normal mode. Lifecycle events, mic clicks, dialogs and delayed timeouts are
 * forwarded to ReviewFragmentPresenter. The host activity must implement ScreenTransition.
 */
public class ReviewFragment extends DailyLessonPausableFragment implements
        TimeOverDialog.TimeOverDialogListener, RecordingErrorDialog.RecordingErrorDialogListener,
        QuickResponseTutorialDialog.DismissListener {
    /**
     * Each delay evaluates to 500 ms, since the milliseconds-to-milliseconds conversion changes
     * nothing.
     */
    private static final long hintTimeoutDelay = TimeUnit.MILLISECONDS.toMillis(500);

    private static final long recordingTimeoutDelay = TimeUnit.MILLISECONDS.toMillis(500);

    /**
     * Assigned from the host context in onAttach and cleared in onDetach. The navigation methods
     * use it.
     */
    private ScreenTransition screenTransition;

    // ========================================================================
    // View properties
    // ========================================================================

    private QuickResponseBinding binding;

    /**
     * Remains null until onAttach injects it, and onDetach nulls it again, so a later reattach
     * injects a fresh one.
     */
    @Inject
    ReviewFragmentPresenter presenter;

    /**
     * The id travels as a long argument under "lessonId", which onAttach passes on to the
     * presenter.
     */
    public static ReviewFragment newInstance(LessonId lessonId) {
        ReviewFragment fragment = new ReviewFragment();

        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId.getValue());
        fragment.setArguments(args);

        return fragment;
    }

    // ========================================================================
    // View lifecycle
    // ========================================================================
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dailylesson_quickresponse_review, container, false);
        // The presenter is bound as the layout's review state, so views read its fields directly.
        binding.setReviewState(presenter);
        return binding.getRoot();
    }

    // ========================================================================
    // Overrides
    // ========================================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // DI
        if (presenter == null) {
            ((PrideNo) getActivity().getApplicationContext())
                    .getAppComponent()
                    .injectReviewFragment(this);
            // Runs only on injection. The presenter receives this fragment and the lesson id
            // stored by newInstance.
            presenter.setFragment(this);
            presenter.setLessonId(new LessonId(getArguments().getLong("lessonId")));
        }

        // The host must implement ScreenTransition; otherwise attachment fails immediately with a
        // ClassCastException.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (ScreenTransition) context;
    }

    @Override
    public void onDetach() {
        // Emptying the handler's reference means a delayed timeout still in the queue finds no
        // fragment and is ignored.
        handler.clearFragment();
        presenter = null;
        screenTransition = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // The handler is paused first and then the presenter's audio. Neither the handler nor the
        // presenter is released here, so onResume can continue with both.
        handler.pause();
        presenter.onPauseAudio();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter resumes before the handler is reattached and restarted, so pending
        // timeouts dispatch only once this instance is the target again.
        presenter.onResume();

        handler.attachFragment(this);
        handler.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap and a long press on the mic both start answering through onStartPressed.
        binding.micView.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
            @Override
            public void onMicClick() {
                presenter.onStartPressed();
            }

            @Override
            public void onMicLongClick() {
                presenter.onStartPressed();
            }
        });

        // The lesson is reloaded only after the mic listener is attached.
        presenter.reloadLesson();
    }

    // ========================================================================
    // UI control
    // ========================================================================
    public void hideMicIndicator() {
        binding.answerContainer.setVisibility(View.GONE);
    }

    public void goToLessonList() {
        screenTransition.showLessonList(this);
    }

    public void goToResult(ResultScore resultScore, StudyplusResult result,
                           long measureTime) {
        screenTransition.showResult(this, resultScore, result, measureTime);
    }

    public void pauseTimer() {
        // pause and resume are applied only while the timer reports running; otherwise these
        // methods change nothing.
        if (binding.timerView.isRunning()) {
            binding.timerView.pause();
        }
    }

    public void resumeTimer() {
        if (binding.timerView.isRunning()) {
            binding.timerView.resume();
        }
    }

    public void scrollToItem(int position, final boolean smooth) {
        final RecyclerView list = binding.header.recyclerView;

        // The scroll runs later via post, while the adapter's selected position is updated
        // immediately below.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (smooth) {
                    list.smoothScrollToPosition(position);
                } else {
                    list.scrollToPosition(position);
                }
            }
        });

        // アダプタを更新する
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter != null && adapter instanceof ReviewAdapter) {
            ((ReviewAdapter) adapter).setSelectedPosition(position);
        }
    }

    // ========================================================================
    // View bindings
    // ========================================================================
    public void bindFeedbackA(QuizFlags quizFlags) {
        binding.setQuizFlags(quizFlags);
    }

    public void bindFeedbackB(QuizSession quizSession) {
        binding.setQuickResponseState(quizSession);
    }

    public void bindFeedbackC(QuizPlaybackState playbackState) {
        binding.setQuickResponseEvents(playbackState);
    }

    public void bindSpeechResult(TeacherData recognitionResult) {
        binding.setLessonModel(recognitionResult);
    }

    /**
     * Closing the recording-error dialog cancels through the presenter.
     */
    @Override
    public void onDismissed(RecordingErrorDialog dialog) {
        presenter.onCancel();
    }

    public void showItemTutorial(int questionPosition, boolean hasHint) {
        // The highlight rectangle is the question row's on-screen bounds. When a hint is shown,
        // its bottom moves up by the hint container height plus a line width. For example, 900
        // minus (120 + 2) gives 778.
        Rect targetRect = new Rect();

        binding.header.recyclerView
                .getLayoutManager()
                .findViewByPosition(questionPosition)
                .getGlobalVisibleRect(targetRect);

        if (hasHint) {
            targetRect.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height)
                    + getResources().getDimensionPixelSize(R.dimen.line_width);
        }

        QuickResponseTutorialDialog
                .newInstance(this, TutorialType.ReviewDialogue, targetRect)
                .show(getFragmentManager(), "tutorialDialog");
    }

    public void showMonologueTutorial(boolean hasHint) {
        Rect targetRect = new Rect();

        // Uses the footer container's on-screen bounds, with the same hint trimming, for the
        // monologue tutorial.
        binding.footer.container.getGlobalVisibleRect(targetRect);

        if (hasHint) {
            targetRect.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height)
                    + getResources().getDimensionPixelSize(R.dimen.line_width);
        }

        QuickResponseTutorialDialog
                .newInstance(this, TutorialType.ReviewMonologue, targetRect)
                .show(getFragmentManager(), "tutorialDialog");
    }

    /**
     * The presenter's callback is handed to the dialog unchanged, so the presenter decides what
     * happens on retry or acknowledgement.
     */
    public void showVoiceDialog(DialogInterface.OnClickListener callback) {
        DialogUtils.showRetryError(getContext(), callback);
    }

    public void showCantPlayVoiceDialog(DialogInterface.OnClickListener callback) {
        DialogUtils.showResourceMessage(getContext(), callback, R.string.dailylesson_quickresponse__cant_play_voice);
    }

    public void showMicIndicator() {
        binding.answerContainer.setVisibility(View.VISIBLE);
    }

    public void showRecordingErrorDialog() {
        RecordingErrorDialog.newInstance(this).show(getFragmentManager(), "recordingErrorDialog");
    }

    public interface ScreenTransition {
        void showResult(ReviewFragment fragment, ResultScore resultScore,
                        StudyplusResult result, long measureTime);

        void showLessonList(ReviewFragment fragment);
    }

    public void showTimeOverDialog() {
        TimeOverDialog.newInstance(this).show(getFragmentManager(), "timeOverDialog");
    }

    /**
     * When the time-over dialog closes, the presenter continues the lesson.
     */
    @Override
    public void onDismissed(TimeOverDialog dialog) {
        presenter.onContinue();
    }

    public void showExitDialog() {
        // Any button on this dialog confirms exit through the presenter.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onExitConfirmed();
            }
        });
    }

    @Override
    public void onShown(PauseDialog dialog) {
        // The base class reacts to the pause dialog first. The presenter then pauses here and
        // restarts in onDismissed.
        super.onShown(dialog);
        presenter.onPause();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        super.onDismissed(dialog);
        presenter.onStart();
    }

    public void startTimer() {
        // The finish listener is reinstalled on each start, so the timer's expiry reaches
        // onTimeOver on the current presenter.
        binding.timerView.setOnFinishListener(new TimerView.OnFinishListener() {
            @Override
            public void onFinish() {
                presenter.onTimeOver();
            }
        });
        binding.timerView.startOrResume();
    }

    public void stopTimer() {
        binding.timerView.stopTimer();
    }

    // ========================================================================
    // Handler
    // ========================================================================
    private FragmentHandler handler = new FragmentHandler();

    /**
     * The class is static and holds the fragment only weakly, so queued delayed messages do not
     * keep it reachable. attachFragment swaps the target and clearFragment empties it.
     */
    private static class FragmentHandler extends PausableHandler {
        private WeakReference<ReviewFragment> fragmentRef;

        @Override
        protected void dispatch(Message msg) {
            // A cleared or collected reference makes the message a no-op.
            ReviewFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // 10: hint timeout, 20: recording timeout
            switch (msg.what) {
                case 10:
                    fragment.onHintTimeout();
                    break;

                case 20:
                    fragment.onRecordingTimeout();
                    break;
            }
        }

        public void clearFragment() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        public void attachFragment(ReviewFragment fragment) {
            // Any earlier reference is cleared first, so only the most recently attached fragment
            // receives messages.
            if (fragmentRef != null) {
                fragmentRef.clear();
            }

            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Sends message 10 after 500 ms. dispatch passes it to onHintTimeout, which refreshes the
     * review UI through the presenter.
     */
    public void scheduleHintTimeout() {
        handler.sendEmptyMessageDelayed(10, hintTimeoutDelay);
    }

    private void onHintTimeout() {
        presenter.updateReviewUi();
    }

    /**
     * Sends message 20 after 500 ms. dispatch passes it to onRecordingTimeout, which has the
     * presenter start the quiz session.
     */
    public void scheduleRecordingTimeout() {
        handler.sendEmptyMessageDelayed(20, recordingTimeoutDelay);
    }

    private void onRecordingTimeout() {
        presenter.startQuizSession();
    }

    /**
     * Reports which tutorial type was dismissed, so the presenter can continue after that
     * tutorial.
     */
    @Override
    public void onDismiss(QuickResponseTutorialDialog dialog, TutorialType type) {
        presenter.onTutorialFinished(type);
    }
}
