/*
 * Drives the manner-mode test screen: user actions, microphone state changes, timer expiry and
 * dialog callbacks are forwarded to an injected ExaminationPresenter. The public methods here fill
 * the data-bound cards, scroll and select list items, toggle the hint, show dialogs and leave
 * through the hosting ScreenTransition. Delayed steps run through a pausable handler holding only
 * a weak reference to the fragment, with message code 10 for the hint delay and 20 for the delay
 * before presenter.startTurn. Injection happens in onAttach, and onResume and onPause register and
 * release the mic monitor and handler in mirrored order.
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

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseMannerModeExaminationBinding;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.dailylesson.quickresponse.MicStateController;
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
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.handler.PausableHandler;

/**
 * テスト画面Fragment
 */
public class MannerModeExaminationFragment extends DailyLessonPausableFragment implements TimeOverDialog.TimeOverDialogListener,
        QuickResponseTutorialDialog.DismissListener, MicStateController.MicStateListener {
    /**
     * Both delays equal 500 ms, since toMillis on a MILLISECONDS unit returns its argument
     * unchanged; firstDelayMillis paces the hint message and secondDelayMillis the startTurn
     * message.
     */
    private static final long firstDelayMillis = TimeUnit.MILLISECONDS.toMillis(500);
    private static final long secondDelayMillis = TimeUnit.MILLISECONDS.toMillis(500);
    @Inject
    ExaminationPresenter presenter;

    private FragmentDailylessonQuickresponseMannerModeExaminationBinding binding;
    private ScreenTransition screenTransition;
    /**
     * Created with the fragment and kept across attach cycles; its fragment reference is set in
     * onResume and cleared in onDetach, so messages arriving after detach are dropped.
     */
    private ExaminationHandler handler = new ExaminationHandler();
    /**
     * Reports microphone on/off changes to onMicStateChanged while registered, which is only
     * between onResume and onPause.
     */
    private MicStateController micStateMonitor = new MicStateController(this);

    /**
     * Must be implemented by the host context, which onAttach checks; each method receives this
     * fragment as its first argument.
     */
    public interface ScreenTransition {
        void navigateToLessonList(MannerModeExaminationFragment fragment);
        void navigateToResult(MannerModeExaminationFragment fragment, ResultScore resultScore,
                              StudyplusResult studyplusResult, long testEndTimeMillis);
        void navigateToNext(MannerModeExaminationFragment fragment);
    }

    /**
     * Stores the lesson id as a long under "lessonId"; onAttach reads the same key to give the
     * presenter its LessonId.
     */
    public static MannerModeExaminationFragment newInstance(LessonId lessonId) {
        MannerModeExaminationFragment fragment = new MannerModeExaminationFragment();

        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId.getValue());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Static nested class, so it keeps no implicit reference to the fragment; the fragment is
     * reached only through the WeakReference.
     */
    private static class ExaminationHandler extends PausableHandler {
        private WeakReference<MannerModeExaminationFragment> fragmentRef;

        @Override
        protected void dispatch(Message msg) {
            // Returns without acting when the reference was cleared by onDetach or collected, so a
            // late message cannot reach a detached fragment whose presenter is null.
            MannerModeExaminationFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Codes match the senders: 10 from startHintTimer leads to presenter.updateView, 20
            // from startTimeoutTimer leads to presenter.startTurn; any other code is ignored.
            switch (msg.what) {
                case 10:
                    fragment.onHintDelayElapsed();
                    break;
                case 20:
                    fragment.onTimeoutDelayElapsed();
                    break;
                default:
                    break;
            }
        }

        public void clearFragment() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * Clears any earlier reference before replacing it, so calling this on every onResume
         * leaves one reference, to the current fragment.
         */
        public void setFragment(MannerModeExaminationFragment fragment) {
            if (fragmentRef != null) fragmentRef.clear();
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    private void onHintDelayElapsed() {
        presenter.updateView();
    }

    private void onTimeoutDelayElapsed() {
        presenter.startTurn();
    }

    /**
     * Called when a tutorial dialog opened by showTutorialAtPosition or showMonologueTutorial is
     * dismissed; the tutorial type tells the presenter which one finished.
     */
    @Override
    public void onDismiss(QuickResponseTutorialDialog dialog, TutorialType tutorialType) {
        presenter.onTutorialFinished(tutorialType);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_dailylesson_quickresponse_manner_mode_examination,
                container, false);
        // The layout binds directly to the presenter, so presenter must be non-null here; onAttach
        // injects it.
        binding.setPresenter(presenter);
        return binding.getRoot();
    }

    public void refreshAdapter() {
        RecyclerView recyclerView = binding.examination.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // No-op when the list has no adapter or has one of another type.
        if (adapter != null && adapter instanceof ExaminationAdapter) {
            ((ExaminationAdapter) adapter).clearSelection();
        }
    }

    public void hideHint() {
        binding.hintText.setVisibility(View.GONE);
    }

    public void notifyQuit() {
        screenTransition.navigateToLessonList(this);
    }

    public void showResult(final ResultScore resultScore,
                           final StudyplusResult studyplusResult,
                           final long testEndTimeMillis) {
        screenTransition.navigateToResult(this, resultScore, studyplusResult, testEndTimeMillis);
    }

    public void notifyFinish() {
        screenTransition.navigateToNext(this);
    }

    /** timerの動作を一時停止する */
    public void pauseTimerIfRunning() {
        // タイマーの動作を一時停止する
        if (binding.timerView.isRunning()) {
            binding.timerView.pause();
        }
    }

    /** 一時停止中のtimerを再開する */
    public void resumeTimerIfRunning() {
        // 一時停止中のタイマーを再開する
        if (binding.timerView.isRunning()) {
            binding.timerView.resume();
        }
    }

    public void scrollToItem(final int position, final boolean smooth) {
        final RecyclerView recyclerView = binding.examination.recyclerView;
        // The scroll is posted to run on a later turn of the UI message queue, while the selected
        // position below is set at once, so the selection changes before the list moves.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (smooth) {
                    recyclerView.smoothScrollToPosition(position);
                } else {
                    recyclerView.scrollToPosition(position);
                }
            }
        });
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof ExaminationAdapter) {
            ((ExaminationAdapter) adapter).setSelectedPosition(position);
        }
    }

    public void setCardA(QuizFlags flags) {
        binding.setCardA(flags);
    }

    public void setCardB(QuizSession quizSession) {
        binding.setCardB(quizSession);
    }

    public void setCardC(QuizPlaybackState playbackState) {
        binding.setCardC(playbackState);
    }

    public void setCardD(TeacherData teacherData) {
        binding.setCardD(teacherData);
    }

    public void showTutorialAtPosition(int position, boolean isHintShown) {
        Rect frame = new Rect();
        // The item at position must currently have a view in the layout, because
        // findViewByPosition's result is used without a null check; the frame is that view's
        // visible on-screen rectangle.
        binding.examination.recyclerView.getLayoutManager()
                .findViewByPosition(position)
                .getGlobalVisibleRect(frame);

        // With the hint shown, the frame's bottom is raised by the hint container height plus one
        // line width; for example a bottom of 1200 px with a 100 px container and a 2 px line
        // becomes 1098.
        if (isHintShown) {
            frame.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height);
            frame.bottom -= getResources().getDimensionPixelSize(R.dimen.line_width);
        }

        QuickResponseTutorialDialog.newInstance(
                this, TutorialType.ExaminationDialogue, frame)
                .show(getFragmentManager(), "tutorialDialog");
    }

    public void showMonologueTutorial(boolean isHintShown) {
        Rect frame = new Rect();
        // Same frame adjustment as showTutorialAtPosition, but measured on the quick-response
        // container instead of a list item.
        binding.quickResponse.container.getGlobalVisibleRect(frame);

        if (isHintShown) {
            frame.bottom -= getResources().getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height);
            frame.bottom -= getResources().getDimensionPixelSize(R.dimen.line_width);
        }

        QuickResponseTutorialDialog.newInstance(
                this, TutorialType.ExaminationMonologue, frame)
                .show(getFragmentManager(), "tutorialDialog");
    }

    public void showRecognitionErrorDialog(final DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showRetryError(getContext(), onClickListener);
    }

    public void showCantPlayVoiceDialog(final DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showResourceMessage(getContext(), onClickListener, R.string.dailylesson_quickresponse__cant_play_voice);
    }

    public void showHint() {
        binding.hintText.setVisibility(View.VISIBLE);
    }

    public void showTimeOverDialog() {
        // Its dismissal comes back through onDismissed(TimeOverDialog), which tells the presenter
        // recording has stopped.
        TimeOverDialog.newInstance(this).show(getFragmentManager(), "timeOverDialog");
    }

    @Override
    public void onDismissed(TimeOverDialog dialog) {
        presenter.onRecordingStopped();
    }

    public void startHintTimer() {
        // After firstDelayMillis (500 ms) the handler delivers code 10, which reaches
        // onHintDelayElapsed unless the fragment was detached meanwhile.
        handler.sendEmptyMessageDelayed(10, firstDelayMillis);
    }

    public void showQuitConfirmDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onQuitConfirmed();
            }
        });
    }

    public void startTimeoutTimer() {
        // After secondDelayMillis (500 ms) code 20 reaches onTimeoutDelayElapsed, which starts the
        // next turn through the presenter.
        handler.sendEmptyMessageDelayed(20, secondDelayMillis);
    }

    public void startTimer() {
        // The finish listener is set before the timer starts, so a timer that runs out calls
        // presenter.abortRecording.
        binding.timerView.setOnFinishListener(new TimerView.OnFinishListener() {
            @Override
            public void onFinish() {
                presenter.abortRecording();
            }
        });
        binding.timerView.startOrResume();
    }

    public void stopTimer() {
        binding.timerView.stopTimer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and presenter setup run only while presenter is null, which holds on first
        // attach and again after onDetach cleared it; the lesson id comes from the arguments
        // written by newInstance.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) this.getActivity().getApplicationContext();
            prideNo.getAppComponent().injectMannerModeExaminationFragment(this);
            presenter.attachView(this);

            Bundle args = this.getArguments();
            presenter.setLessonId(new LessonId(args.getLong("lessonId")));
        }

        // The host context must implement ScreenTransition or attach fails with
        // ClassCastException; navigation calls use it until onDetach clears it.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (ScreenTransition) context;
    }

    @Override
    public void onDetach() {
        // The handler reference is cleared first, so any delayed message still queued finds no
        // fragment and does nothing once presenter is null.
        handler.clearFragment();
        presenter = null;
        screenTransition = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Order mirrors onResume: handler paused first, then the presenter, then microphone
        // monitoring stopped, all before the superclass call.
        handler.pause();
        presenter.onPause();
        micStateMonitor.unregister(getContext());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        micStateMonitor.register(getContext());
        presenter.resume();
        // The handler is pointed at this fragment before resuming, so messages delivered after
        // resume reach the current instance.
        handler.setFragment(this);
        handler.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.micView.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
            @Override
            public void onMicClick() {
                // Tap and long press both advance through presenter.onContinue.
                presenter.onContinue();
            }

            @Override
            public void onMicLongClick() {
                presenter.onContinue();
            }
        });

        // beginLesson runs on each view creation, after the mic listener is set.
        presenter.beginLesson();
    }

    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        // Pause-dialog callbacks use presenter.pause and presenter.onResume, which differ from
        // presenter.resume and presenter.onPause called from the fragment's own onResume and
        // onPause.
        presenter.pause();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        super.onDismissed(dialog);
        presenter.onResume();
    }

    @Override
    public void onMicStateChanged(MicStateController.MicStateListener.MicState micState) {
        // On starts and Off stops recording, so the presenter follows the microphone state
        // reported while the monitor is registered.
        switch (micState) {
            case On:
                presenter.startRecording();
                break;
            case Off:
                presenter.stopRecording();
                break;
        }
    }
}
