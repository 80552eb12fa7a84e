/*
 * Connects the standard practice screen to an injected PracticePresenter. onAttach injects the
 * presenter and gives it this fragment and the lesson id, and onViewCreated wires the mic view and
 * calls presenter.start. After that, the presenter drives binding updates, scrolling, dialogs and
 * timers through the public methods. Two 500 ms delays arrive through a handler that holds the
 * fragment weakly and is paused and resumed with it, and a 20 s countdown ends in
 * presenter.onLeave. onDetach drops the presenter, the host and the handler's reference, so a
 * later attach starts from a fresh injection.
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
import jp.prideno.android.databinding.QuickResponseLayoutBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorDialog;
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

/**
 * The practice screen of a quick response lesson.
 * <p>
 * This class shows dialogs and updates its view on request of the presenter
 * and forwards view events to the presenter.
 */
public class PracticeFragment extends DailyLessonPausableFragment
    implements TimeOverDialog.TimeOverDialogListener,
    RecordingErrorDialog.RecordingErrorDialogListener,
    ReChallengeDialog.DismissListener,
    QuickResponseTutorialDialog.DismissListener {

  /**
   * 20 000 ms narrowed to int, and given to the countdown on every startRecognition call.
   */
  private static final int TIME_LIMIT_MILLIS = (int) TimeUnit.SECONDS.toMillis(20);
  private static final String ARGUMENT_LESSON_ID = "lessonId";

  /**
   * Both delays are 500 ms. The first precedes presenter.runPendingTutorial and the second
   * precedes presenter.playMaterialAudio.
   */
  private static final long FIRST_DELAY_MILLIS =
      TimeUnit.MILLISECONDS.toMillis(500);

  private static final long SECOND_DELAY_MILLIS =
      TimeUnit.MILLISECONDS.toMillis(500);

  /**
   * A handle for DataBinding.
   */
  private QuickResponseLayoutBinding binding;
  /**
   * Injected in onAttach only while null, and set to null in onDetach, so a fragment that attaches
   * again is injected again.
   */
  @Inject PracticePresenter presenter;
  /**
   * Lives as long as the fragment and can call back only after setFragment has run in onResume.
   */
  private PracticeTimerHandler timeoutHandler = new PracticeTimerHandler();
  /**
   * Runs the response countdown that startRecognition arms and that the pause, resume and stop
   * methods control.
   */
  private CountdownTimerHelper recognitionController = new CountdownTimerHelper();

  /**
   * The host, cast from the context in onAttach and set to null in onDetach.
   */
  private PracticeScreenTransition screenTransition;

  /**
   * For creating an instance of this class in a way clients expect.
   *
   * @param lessonId lesson to practice
   * @return an instance of this class with its arguments set up
   * with the chosen lesson
   */
  public static PracticeFragment newInstance(LessonId lessonId) {
    PracticeFragment fragment = new PracticeFragment();
    Bundle arguments = new Bundle();
    // Only the id's value goes into the arguments. onAttach rebuilds a LessonId from it, and
    // arguments survive recreation of the fragment.
    arguments.putLong(ARGUMENT_LESSON_ID, lessonId.getValue());
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Receives the first delayed message.
   *
   * @see PracticePresenter#runPendingTutorial()
   */
  private void onFirstDelayElapsed() {
    // Reached only through PracticeTimerHandler.dispatch, and only while the handler still holds
    // this fragment.
    presenter.runPendingTutorial();
  }

  /**
   * Receives the second delayed message.
   *
   * @see PracticePresenter#playMaterialAudio()
   */
  private void onSecondDelayElapsed() {
    // Reached 500 ms after startSecondTimer, under the same condition as onFirstDelayElapsed.
    presenter.playMaterialAudio();
  }

  /**
   * Handles a tutorial dialog's dismiss event.
   */
  @Override
  public void onDismiss(QuickResponseTutorialDialog dialog, TutorialType type) {
    // The tutorial type is passed through unchanged, so the presenter can tell which tutorial
    // ended.
    presenter.onTutorialFinished(type);
  }

  @Override protected View createContentView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to container. The presenter is bound as the practice variable, so
    // it must already be injected at this point.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dailylesson_quickresponse_practice,
        container, false);
    binding.setPractice(presenter);
    return binding.getRoot();
  }

  public void notifyPracticeAborted() {
    // Both notify methods must run while the fragment is attached, because onDetach sets
    // screenTransition to null. PracticeActivity answers both with finish().
    screenTransition.onPracticeAborted(this);
  }

  public void notifyPracticeFinished() {
    screenTransition.onPracticeFinished(this);
  }

  /**
   * Pauses the countdown.
   * <p>
   * If the countdown is not running, no action is taken.
   *
   * @see #resumeRecognition()
   */
  public void pauseRecognition() {
    if (recognitionController.isRunning()) {
      recognitionController.pause();
    }
  }

  /**
   * Resumes the countdown.
   * <p>
   * If the countdown is not running, no action is taken.
   *
   * @see #pauseRecognition()
   */
  public void resumeRecognition() {
    if (recognitionController.isRunning()) {
      recognitionController.resume();
    }
  }

  /**
   * Scrolls to view at the given {@code position}.
   * <p>
   * This also selects the item at {@code position} when the adapter
   * is a {@link PracticeAdapter}.
   *
   * @param position adapter position of the view that the user selects
   * @param smooth   should the scrolling be smooth scrolling
   */
  public void scrollTo(final int position, final boolean smooth) {
    final RecyclerView recyclerView = binding.voiceButtons.recyclerView;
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
    // With no adapter, or an adapter of another type, only the posted scroll takes place.
    if (adapter == null || !(adapter instanceof PracticeAdapter)) {
      return;
    }
    PracticeAdapter practiceAdapter = (PracticeAdapter) adapter;
    practiceAdapter.selectPosition(position);
  }

  /**
   * The four update methods only hand the object to a binding variable. The layout decides how it
   * is shown.
   */
  public void updateQuizFlags(QuizFlags flags) {
    binding.setQuizFlags(flags);
  }

  public void updateQuizSession(QuizSession session) {
    binding.setDialogue(session);
  }

  public void updatePlaybackState(QuizPlaybackState state) {
    binding.setQuestion(state);
  }

  public void updateTeacherData(TeacherData data) {
    binding.setFooter(data);
  }

  public void showDialogueTutorial(int adapterPosition, boolean hintShown) {
    Rect coordinates = new Rect();
    RecyclerView voices = binding.voiceButtons.recyclerView;
    // The item at adapterPosition must be laid out, because the view returned by
    // findViewByPosition is used directly.
    voices.getLayoutManager().findViewByPosition(adapterPosition)
        .getGlobalVisibleRect(coordinates);
    // The bottom edge moves up by the hint container and a line width when the hint is shown, and
    // then always by the voice button container and a line width. With a bottom of 1000 and sizes
    // 100, 3 and 150 px, the result is 744, or 847 without the hint.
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
    View speechBubble = binding.dialogueHints.container;
    // Same bottom trim as showDialogueTutorial without the hint, applied to the dialogue hints
    // container.
    speechBubble.getGlobalVisibleRect(coordinates);

    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.dailylesson_quickresponse__voice_button_container_height);
    coordinates.bottom -= getResources()
        .getDimensionPixelSize(R.dimen.line_width);
    QuickResponseTutorialDialog.newInstance(this, TutorialType.PracticeMonologue,
        coordinates).show(getFragmentManager(), "tutorialDialog");
  }

  /**
   * Shows a message that the voice cannot be played.
   */
  public void showVoicePlaybackError(DialogInterface.OnClickListener listener) {
    DialogUtils.showResourceMessage(getContext(), listener,
        R.string.dailylesson_quickresponse__cant_play_voice);
  }

  public void showReChallengeDialog() {
    // The result returns through onPositive (presenter.onPlaybackStopped) or onNegative
    // (presenter.onQuizRestart).
    ReChallengeDialog tutorialDialog = ReChallengeDialog.newInstance(this);
    tutorialDialog.show(getFragmentManager(), "reChallengeDialog");
  }

  public void showRecordingErrorDialog() {
    // Its dismissal reaches onDismissed(RecordingErrorDialog), which leaves the presenter
    // untouched.
    RecordingErrorDialog errorDialog = RecordingErrorDialog.newInstance(this);
    errorDialog.show(getFragmentManager(), "errorDialog");
  }

  public void showSceneTutorial() {
    Rect coordinates = new Rect();
    View contentArea = binding.contentLayout;
    contentArea.getGlobalVisibleRect(coordinates);
    // Lowering top raises the rect's upper edge on screen. For example, a top of 240 with 8 px
    // padding becomes 232.
    coordinates.top -= getResources().getDimensionPixelSize(R.dimen.padding_x_small);
    QuickResponseTutorialDialog.newInstance(this, TutorialType.PracticeScene,
        coordinates).show(getFragmentManager(), "tutorialDialog");
  }

  @Override public void onPause() {
    // The handler pauses before the presenter is told. onResume reverses this after super.onResume
    // by notifying the presenter and only then resuming the handler.
    timeoutHandler.pause();
    presenter.onPause();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
    // setFragment comes before resume so that dispatch has a reference to this fragment once
    // delivery resumes.
    timeoutHandler.setFragment(this);
    timeoutHandler.resume();
  }

  @Override public void onDismissed(TimeOverDialog dialog) {
    // Closing the time-over dialog lets the presenter retry.
    presenter.onRetry();
  }

  public void showTimeOverDialog() {
    TimeOverDialog dialog = TimeOverDialog.newInstance(this);
    dialog.show(getFragmentManager(), "timeOverDialog");
  }

  public void startFirstTimer() {
    // Each call queues one more message, and each message is handled separately in dispatch.
    timeoutHandler
        .sendEmptyMessageDelayed(PracticeTimerHandler.DELAY_DIALOG_MESSAGE,
            FIRST_DELAY_MILLIS);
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

  public void startSecondTimer() {
    timeoutHandler
        .sendEmptyMessageDelayed(PracticeTimerHandler.DELAY_FOLLOW_MESSAGE,
            SECOND_DELAY_MILLIS);
  }

  /**
   * Starts the countdown of the time limit.
   */
  public void startRecognition() {
    // Every call replaces the finish listener, so only the last one set calls presenter.onLeave
    // when the time runs out.
    recognitionController.setFinishListener(new CountdownTimerHelper.FinishListener() {
      @Override public void onFinish() {
        presenter.onLeave();
      }
    });
    recognitionController.setDurationMillis(TIME_LIMIT_MILLIS);
    // clearState runs before startOrResume on every call, after the 20 000 ms duration is set.
    recognitionController.clearState();
    recognitionController.startOrResume();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs only while presenter is null, which covers the first attach and any attach
    // after onDetach. The presenter then gets this fragment and the lesson id read back from the
    // arguments.
    if (presenter == null) {
      ((PrideNo) getActivity().getApplication())
          .getAppComponent().injectPracticeFragment(this);
      presenter.setFragment(this);
      presenter.setLessonId(new LessonId(getArguments()
          .getLong(ARGUMENT_LESSON_ID)));
    }
    // The attaching context is the host and must implement PracticeScreenTransition. Any other
    // context fails the attach.
    if (!(context instanceof PracticeScreenTransition)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    screenTransition = (PracticeScreenTransition) context;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A click and a long click have the same effect: both toggle recording through the presenter.
    binding.micView.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
      @Override public void onMicClick() {
        presenter.onRecordToggle();
      }

      @Override public void onMicLongClick() {
        presenter.onRecordToggle();
      }
    });
    // The presenter starts only after the mic listener is in place.
    presenter.start();
  }

  public void stopRecognition() {
    recognitionController.stop();
  }

  @Override
  public void onDetach() {
    // Clearing the weak reference makes any message still queued a no-op in dispatch.
    timeoutHandler.clearFragment();
    presenter = null;
    screenTransition = null;
    super.onDetach();
  }

  @Override public void onShown(PauseDialog dialog) {
    super.onShown(dialog);
    // Pairs with onDismissed(PauseDialog): showing the pause dialog calls presenter.onStop, and
    // dismissing it calls presenter.onResume.
    presenter.onStop();
  }

  @Override public void onDismissed(RecordingErrorDialog dialog) {
    // nothing to do
  }

  @Override public void onNegative(ReChallengeDialog dialog) {
    presenter.onQuizRestart();
  }

  @Override public void onPositive(ReChallengeDialog dialog) {
    presenter.onPlaybackStopped();
  }

  @Override
  public void onDismissed(PauseDialog dialog) {
    super.onDismissed(dialog);
    presenter.onResume();
  }

  /**
   * Implemented by the host activity, which onAttach checks.
   */
  public interface PracticeScreenTransition {

    void onPracticeFinished(PracticeFragment fragment);

    void onPracticeAborted(PracticeFragment fragment);
  }

  /**
   * Delivers delayed messages to the fragment, which it holds weakly.
   */
  private static class PracticeTimerHandler
      extends PausableHandler {

    /**
     * Distinct what codes that tell dispatch which delay has elapsed. Messages with any other code
     * are ignored.
     */
    private static final int DELAY_DIALOG_MESSAGE = 10;
    private static final int DELAY_FOLLOW_MESSAGE = 20;

    private WeakReference<PracticeFragment> fragmentRef;

    @Override protected void dispatch(Message message) {
      PracticeFragment fragment = fragmentRef.get();
      // Once the fragment has been collected or the reference cleared by clearFragment, the
      // message is dropped.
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

    public void setFragment(PracticeFragment fragment) {
      // The previous reference is cleared before it is replaced, so only the fragment set last can
      // be called.
      if (fragmentRef != null) {
        fragmentRef.clear();
      }
      fragmentRef = new WeakReference<>(fragment);
    }
  }
}
