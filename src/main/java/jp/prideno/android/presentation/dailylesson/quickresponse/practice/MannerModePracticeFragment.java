/*
 * Serves as the view of the manner-mode practice screen. The injected MannerModePracticePresenter
 * calls its update, show, scroll, timer and recognition methods. In return, mic clicks, mic state
 * changes, dialog results and lifecycle events go back to the presenter. onAttach injects the
 * presenter and gives it this view and the lesson id, and onViewCreated then starts the lesson.
 * Two 500 ms delays arrive through a handler that holds the fragment weakly, and a 20 s countdown
 * ends in presenter.startPractice. The host activity hears of the end through
 * MannerModeScreenTransition.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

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
import jp.prideno.android.databinding.LessonViewBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.MicStateController;
import jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.QuickResponseTutorialDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.handler.PausableHandler;

public class MannerModePracticeFragment extends DailyLessonPausableFragment
    implements TimeOverDialog.TimeOverDialogListener, ReChallengeDialog.DismissListener,
    QuickResponseTutorialDialog.DismissListener, MicStateController.MicStateListener {

  /**
   * 20 s as 20 000 ms, narrowed to int, and given to the countdown on every startRecognition call.
   */
  private static final int TIME_LIMIT_MILLIS = (int) TimeUnit.SECONDS.toMillis(20);
  private static final String ARGUMENT_LESSON_ID = "lessonId";

  /**
   * Both delays are 500 ms. The first precedes presenter.advanceToNextStep and the second precedes
   * presenter.replayOrNext.
   */
  private static final long FIRST_DELAY_MILLIS =
      TimeUnit.MILLISECONDS.toMillis(500);

  private static final long SECOND_DELAY_MILLIS =
      TimeUnit.MILLISECONDS.toMillis(500);

  private LessonViewBinding binding;
  /**
   * Injected in onAttach and set to null in onDetach, so a fragment that attaches again is
   * injected again.
   */
  @Inject
  MannerModePracticePresenter presenter;
  /**
   * Lives as long as the fragment and is paused and resumed with it. It can call back only after
   * setFragment has run in onResume.
   */
  private MannerModeTimerHandler timeoutHandler = new MannerModeTimerHandler();
  private CountdownTimerHelper recognitionController = new CountdownTimerHelper();

  private MannerModeScreenTransition screenTransition;
  /**
   * Reports to onMicStateChanged. It is registered with the context only between onResume and
   * onPause.
   */
  private MicStateController recognizerLifecycle
      = new MicStateController(this);

  public static MannerModePracticeFragment newInstance(LessonId lessonId) {
    MannerModePracticeFragment fragment = new MannerModePracticeFragment();
    Bundle arguments = new Bundle();
    // Only the id's value goes into the arguments. onAttach rebuilds a LessonId from it, and
    // arguments survive recreation of the fragment.
    arguments.putLong(ARGUMENT_LESSON_ID, lessonId.getValue());
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override protected View createContentView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to container. The presenter is bound as the practiceItem
    // variable, so it must already be injected at this point.
    binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_dailylesson_quickresponse_manner_mode_practice,
        container, false);
    binding.setPracticeItem(presenter);
    return binding.getRoot();
  }

  public void resetAdapterHighlights() {
    RecyclerView.Adapter adapter = binding.includedHeader.recyclerView.getAdapter();
    // With no adapter, or an adapter that is not a PracticeAdapter, there is no selection to
    // clear.
    if (adapter == null || !(adapter instanceof PracticeAdapter)) {
      return;
    }
    ((PracticeAdapter) adapter).clearSelection();
  }

  @Override public void onShown(PauseDialog dialog) {
    super.onShown(dialog);
    // Pairs with onDismissed(PauseDialog): showing the pause dialog sends the presenter to the
    // background, and dismissing it calls onResumeClicked.
    presenter.onBackground();
  }

  @Override public void onDismiss(QuickResponseTutorialDialog dialog,
      TutorialType type) {
    presenter.onTutorialFinished(type);
  }

  public void notifyPracticeAborted() {
    // Both notify methods must run while the fragment is attached, because onDetach sets
    // screenTransition to null.
    screenTransition.onPracticeAborted(this);
  }

  public void notifyPracticeFinished() {
    screenTransition.onPracticeFinished(this);
  }

  public void pauseRecognition() {
    // The isRunning guards make pause and resume do nothing while the countdown reports it is not
    // running.
    if (recognitionController.isRunning()) {
      recognitionController.pause();
    }
  }

  public void resumeRecognition() {
    if (recognitionController.isRunning()) {
      recognitionController.resume();
    }
  }

  public void scrollTo(final int position, final boolean smooth) {
    final RecyclerView recyclerView = binding.includedHeader.recyclerView;
    // The scroll is posted to the list's queue and runs later, but the selection below is applied
    // at once.
    recyclerView.post(new Runnable() {
      @Override public void run() {
        if (smooth) {
          recyclerView.smoothScrollToPosition(position);
        } else {
          recyclerView.scrollToPosition(position);
        }
      }
    });
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Without a PracticeAdapter only the posted scroll takes place.
    if (adapter == null || !(adapter instanceof PracticeAdapter)) {
      return;
    }
    PracticeAdapter practiceAdapter = (PracticeAdapter) adapter;
    practiceAdapter.selectPosition(position);
  }

  public void updateQuizFlags(QuizFlags flags) {
    // The four update methods only hand the object to a binding variable. The layout decides how
    // it is shown.
    binding.setQuizFlags(flags);
  }

  public void updateQuizSession(QuizSession session) {
    binding.setResponseItem(session);
  }

  public void updatePlaybackState(QuizPlaybackState state) {
    binding.setHintItem(state);
  }

  public void updateTeacherData(TeacherData data) {
    binding.setMicState(data);
  }

  public void showDialogueTutorial(int adapterPosition, boolean hintShown) {
    Rect coordinates = new Rect();
    RecyclerView voices = binding.includedHeader.recyclerView;
    // The item at adapterPosition must be laid out, because the view returned by
    // findViewByPosition is used directly.
    voices.getLayoutManager().findViewByPosition(adapterPosition)
        .getGlobalVisibleRect(coordinates);
    // The bottom edge moves up by the hint container and a line width when the hint is shown, and
    // then always by the voice button container and a line width. With a bottom of 900 and sizes
    // 120, 2 and 160 px, the result is 616, or 738 without the hint.
    if (hintShown) {
      coordinates.bottom -= getResources()
          .getDimensionPixelSize(R.dimen.dailylesson_quickresponse__hint_container_height);
      coordinates.bottom -= getResources()
          .getDimensionPixelSize(R.dimen.line_width);
    }

    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.dailylesson_quickresponse__voice_button_container_height);
    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.line_width);
    QuickResponseTutorialDialog.newInstance(this, TutorialType.PracticeDialogue,
        coordinates).show(getFragmentManager(), "tutorialDialog");
  }

  public void showMonologueTutorial() {
    Rect coordinates = new Rect();
    View speechBubble = binding.includedToolbarSection.container;
    // Same bottom trim as showDialogueTutorial without the hint, applied to the toolbar section's
    // container.
    speechBubble.getGlobalVisibleRect(coordinates);

    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.dailylesson_quickresponse__voice_button_container_height);
    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.line_width);
    QuickResponseTutorialDialog.newInstance(this, TutorialType.PracticeMonologue,
        coordinates).show(getFragmentManager(), "tutorialDialog");
  }

  public void showReChallengeDialog() {
    // The result returns through onPositive (presenter.onTimerStopped) or onNegative
    // (presenter.discardQuestion).
    ReChallengeDialog tutorialDialog = ReChallengeDialog.newInstance(this);
    tutorialDialog.show(getFragmentManager(), "reChallengeDialog");
  }

  public void showSceneTutorial() {
    Rect coordinates = new Rect();
    View contentArea = binding.contentLayout;
    contentArea.getGlobalVisibleRect(coordinates);
    // Lowering top raises the rect's upper edge on screen. For example, a top of 300 with 16 px
    // padding becomes 284.
    coordinates.top -= getResources().getDimensionPixelSize(R.dimen.padding_x_small);
    QuickResponseTutorialDialog.newInstance(this, TutorialType.PracticeScene,
        coordinates).show(getFragmentManager(), "tutorialDialog");
  }

  @Override public void onPositive(ReChallengeDialog dialog) {
    presenter.onTimerStopped();
  }

  @Override public void onPause() {
    // The handler pauses and the presenter is notified before the mic receiver is unregistered and
    // the base class pauses. onResume does these steps in reverse order after super.onResume.
    timeoutHandler.pause();
    presenter.onPauseClicked();
    recognizerLifecycle.unregister(getContext());
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    recognizerLifecycle.register(getContext());
    presenter.onForeground();
    // setFragment comes before resume so that dispatch has a reference to this fragment once
    // delivery resumes.
    timeoutHandler.setFragment(this);
    timeoutHandler.resume();
  }

  private void onFirstDelayElapsed() {
    // The handler calls this 500 ms after startFirstTimer. onSecondDelayElapsed does the same for
    // startSecondTimer.
    presenter.advanceToNextStep();
  }

  private void onSecondDelayElapsed() {
    presenter.replayOrNext();
  }

  public void showTimeOverDialog() {
    TimeOverDialog dialog = TimeOverDialog.newInstance(this);
    dialog.show(getFragmentManager(), "timeOverDialog");
  }

  @Override public void onDismissed(TimeOverDialog dialog) {
    presenter.onRetry();
  }

  public void startFirstTimer() {
    // Each call queues one more message, and each message is handled separately in dispatch.
    timeoutHandler
        .sendEmptyMessageDelayed(MannerModeTimerHandler.DELAY_DIALOG_MESSAGE,
            FIRST_DELAY_MILLIS);
  }

  @Override
  public void onDetach() {
    // Clearing the weak reference makes any message still queued a no-op in dispatch. With
    // presenter set to null, the next onAttach injects again.
    timeoutHandler.clearFragment();
    presenter = null;
    screenTransition = null;
    super.onDetach();
  }

  public void startSecondTimer() {
    timeoutHandler
        .sendEmptyMessageDelayed(MannerModeTimerHandler.DELAY_FOLLOW_MESSAGE,
            SECOND_DELAY_MILLIS);
  }

  public void showVoicePlaybackError(DialogInterface.OnClickListener listener) {
    DialogUtils.showResourceMessage(getContext(), listener,
        R.string.dailylesson_quickresponse__cant_play_voice);
  }

  public void startRecognition() {
    // Every call replaces the finish listener, sets 20 000 ms and calls clearState before
    // startOrResume. When the time runs out, presenter.startPractice is called.
    recognitionController.setFinishListener(new CountdownTimerHelper.FinishListener() {
      @Override public void onFinish() {
        presenter.startPractice();
      }
    });
    recognitionController.setDurationMillis(TIME_LIMIT_MILLIS);
    recognitionController.clearState();
    recognitionController.startOrResume();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs only while presenter is null, which covers the first attach and any attach
    // after onDetach. The presenter then gets this view and the lesson id read back from the
    // arguments.
    if (presenter == null) {
      ((PrideNo) getActivity().getApplication())
          .getAppComponent().injectMannerModePracticeFragment(this);
      presenter.setView(this);
      LessonId lessonId = new LessonId(getArguments()
          .getLong(ARGUMENT_LESSON_ID));
      presenter.setLessonId(lessonId);
    }
    // The attaching context is the host and must implement MannerModeScreenTransition. Any other
    // context fails the attach.
    if (!(context instanceof MannerModeScreenTransition)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    screenTransition = (MannerModeScreenTransition) context;
  }

  @Override public void onNegative(ReChallengeDialog dialog) {
    presenter.discardQuestion();
  }

  @Override public void onMicStateChanged(MicStateController.MicStateListener.MicState state) {
    // On and Off map to listening started and stopped. Any other state matches no case and is
    // ignored.
    switch (state) {
      case On:
        presenter.onListeningStarted();
        break;
      case Off:
        presenter.onListeningStopped();
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A click and a long click have the same effect: both end recording through the presenter.
    binding.micView.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
      @Override public void onMicClick() {
        presenter.onRecordingFinished();
      }

      @Override public void onMicLongClick() {
        presenter.onRecordingFinished();
      }
    });
    // The lesson starts only after the mic listener is in place.
    presenter.startLesson();
  }

  public void stopRecognition() {
    recognitionController.stop();
  }

  public void showExitConfirmation() {
    // The click listener calls presenter.onExitConfirmed whichever button was pressed.
    DialogUtils.showUnknownError(getContext(),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            presenter.onExitConfirmed();
          }
        });
  }

  @Override
  public void onDismissed(PauseDialog dialog) {
    super.onDismissed(dialog);
    presenter.onResumeClicked();
  }

  /**
   * Implemented by the host activity, which onAttach checks. MannerModePracticeActivity answers
   * both calls with finish().
   */
  public interface MannerModeScreenTransition {

    void onPracticeFinished(MannerModePracticeFragment fragment);

    void onPracticeAborted(MannerModePracticeFragment fragment);
  }

  // Delivers delayed messages to the fragment, which it holds weakly.
  private static class MannerModeTimerHandler
      extends PausableHandler {
    /**
     * Distinct what codes that tell dispatch which delay has elapsed. Messages with any other code
     * are ignored.
     */
    private static final int DELAY_DIALOG_MESSAGE = 10;
    private static final int DELAY_FOLLOW_MESSAGE = 20;
    private WeakReference<MannerModePracticeFragment> fragmentRef;

    @Override protected void dispatch(Message message) {
      // Once the fragment has been collected or the reference cleared by clearFragment, the
      // message is dropped.
      MannerModePracticeFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }
      switch (message.what) {
        case DELAY_DIALOG_MESSAGE:
          fragment.onFirstDelayElapsed();
          break;
        case DELAY_FOLLOW_MESSAGE:
          fragment.onSecondDelayElapsed();
          break;
      }
    }

    public void clearFragment() {
      if (fragmentRef != null) {
        fragmentRef.clear();
      }
    }

    public void setFragment(MannerModePracticeFragment fragment) {
      // The previous reference is cleared before it is replaced, so only the fragment set last can
      // be called.
      if (fragmentRef != null) {
        fragmentRef.clear();
      }
      fragmentRef = new WeakReference<>(fragment);
    }
  }
}
