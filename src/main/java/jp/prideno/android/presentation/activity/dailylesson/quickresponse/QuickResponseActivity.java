/*
 * Runs a quick-response lesson as a chain of fragments swapped in and out of one container:
 * download check, opening, important expressions, practice, examination, review, and finally a
 * separate result screen. Each fragment reports its end through one of the callback interfaces
 * implemented here, and the activity responds by removing that fragment with an exit animation.
 * For most steps it then posts a delayed message to an inner pausable handler, whose dispatch
 * shows the next fragment. lessonId, reviewLessonId and mannerMode are stored by early callbacks
 * and read by every later show method. The handler reaches the activity only through a weak
 * reference set in onResume and cleared in onDestroy. It is paused in onPause and resumed in
 * onResume.
 */
package jp.prideno.android.presentation.activity.dailylesson.quickresponse;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.MannerModeExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningForPracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultScore;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.MannerModeReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewFragment;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment;

/**
 * Implements one transition interface per fragment type, so each fragment hands control back with
 * itself as the argument; the activity uses that argument only to remove the exact instance being
 * left.
 */
public class QuickResponseActivity extends DailyLessonTrainingActivity implements DailyLessonPausableFragment.DailyLessonTransition,
                                                                          DownloadReviewFragment.ScreenTransition,
                                                                          OpeningFragment.ScreenTransition,
                                                                          ImportantExpressionFragment.Listener,
                                                                          SubOpeningForPracticeFragment.ScreenTransition,
                                                                          PracticeFragment.PracticeScreenTransition,
                                                                          MannerModePracticeFragment.MannerModeScreenTransition,
                                                                          SubOpeningForExaminationFragment.SubOpeningTransition,
                                                                          ExaminationFragment.ScreenTransition,
                                                                          MannerModeExaminationFragment.ScreenTransition,
                                                                          SubOpeningForReviewFragment.ScreenTransition,
                                                                          ReviewFragment.ScreenTransition,
                                                                          MannerModeReviewFragment.ScreenTransition,
                                                                          SubOpeningForReviewFragment.BackgroundControl {

  // Created in the constructor, so it exists before any lifecycle callback; it cannot reach this
  // activity until onResume calls setActivity.
  private ActivityMessageHandler messageHandler;

  // Null until navigateToLessonContents stores it. It is passed to the opening, important
  // expression, practice, examination and both matching sub-opening fragments.
  private LessonId lessonId;
  // Also null until navigateToLessonContents; read only by the opening, the review sub-opening and
  // the review fragments.
  private LessonId reviewLessonId;
  // True only while one of the three sub-opening fragments is showing; every other show method
  // resets it to false. onKeyDown reads it.
  private boolean backBlocked;
  // Chosen by the user in OpeningFragment through startLesson; it selects the MannerMode variant
  // in showPractice, showExamination and showReview and is passed to ImportantExpressionFragment.
  private boolean mannerMode;

  // Both flags start false, so the back key works normally until a sub-opening is shown.
  public QuickResponseActivity() {
    super();
    messageHandler = new ActivityMessageHandler();
    backBlocked = false;
    mannerMode = false;
  }

  @Override
  protected void onDestroy() {
    // Cleared before super.onDestroy, so a delayed message that is still dispatched later finds a
    // null reference and shows nothing on a destroyed activity.
    messageHandler.clearActivity();
    super.onDestroy();
  }

  @Override
  protected BgmScene getBgmScreen() {
    // Home scene music plays until removeOpening switches to manual mode and stops it.
    return BgmScene.Home;
  }

  // KeyEventCallback

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the back key with true keeps the user from leaving while a sub-opening is on
    // screen; every other key, and back when unblocked, goes to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && backBlocked) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    // Handler is paused before the superclass pauses, so no fragment transaction is started from a
    // delayed message while the activity is going into the background.
    messageHandler.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A fresh weak reference is installed on every resume before the handler is resumed, so
    // messages released by resume can reach this instance.
    messageHandler.setActivity(this);
    messageHandler.resume();
  }

  @Override
  public void navigateToLessonContents(final DownloadReviewFragment view,
                                       final LessonId lessonId,
                                       final LessonId reviewLessonId) {
    // Both ids must be stored before showOpening, which passes them to
    // OpeningFragment.newInstance; every later step reads the same fields.
    this.lessonId = lessonId;
    this.reviewLessonId = reviewLessonId;
    // Unlike the later steps, the opening replaces the download fragment right away with no
    // delayed message or blur.
    removeDownloadReview(view);
    showOpening();
  }

  @Override
  public void navigateBack(final DownloadReviewFragment view) {
    openLessonList();
  }

  @Override
  public void showContentFragment() {
    // Entry point of the flow: the download/review fragment replaces whatever the container holds,
    // with no animation.
    showDownloadReview();
  }

  @Override
  public void showBackgroundImage(final String imagePath) {
    loadBackgroundImage(imagePath);
  }

  @Override
  public void onLessonList(final ImportantExpressionFragment view) {
    openLessonList();
  }

  @Override
  public void onPractice(final ImportantExpressionFragment view) {
    // Leaving important expressions goes to the practice sub-opening, not straight to practice.
    removeImportantExpression(view);
    scheduleSubOpeningForPractice();
  }

  @Override
  public void onTransition(final PausableFragment view) {
    // Ends this activity without opening another screen.
    finish();
  }

  @Override
  public void navigateToLessonList(final SubOpeningForPracticeFragment view) {
    openLessonList();
  }

  @Override
  public void openExamination(final SubOpeningForExaminationFragment view) {
    removeSubOpeningForExamination(view);
    // Sub-opening for examination leads to the examination, normal or manner mode as mannerMode
    // decides.
    scheduleExamination();
  }

  @Override
  public void openPractice(final SubOpeningForPracticeFragment view) {
    removeSubOpeningForPractice(view);
    schedulePractice();
  }

  @Override
  public void navigateToLessonList(final SubOpeningForExaminationFragment view) {
    openLessonList();
  }

  @Override
  public void navigateToNext(final MannerModeExaminationFragment view) {
    // Manner-mode examination continues to the review sub-opening, the same as the normal
    // examination path in navigateToReview.
    removeMannerModeExamination(view);
    scheduleSubOpeningForReview();
  }

  @Override
  public void navigateToLessonList(final MannerModeExaminationFragment view) {
    openLessonList();
  }

  @Override
  public void navigateToResult(final MannerModeExaminationFragment view,
                               final ResultScore resultScore,
                               final StudyplusResult studyplusResult,
                               final long studyTimeInSeconds) {
    // Result, review and examination callbacks in both modes all share openResult, so each ends
    // the activity the same way.
    openResult(resultScore, studyplusResult, studyTimeInSeconds);
  }

  @Override
  public void onPracticeFinished(final MannerModePracticeFragment view) {
    removeMannerModePractice(view);
    // Both practice variants finish into the examination sub-opening.
    scheduleSubOpeningForExamination();
  }

  @Override
  public void onPracticeAborted(final MannerModePracticeFragment view) {
    openLessonList();
  }

  @Override
  public void showResult(final MannerModeReviewFragment view,
                         final ResultScore resultScore,
                         final StudyplusResult studyplusResult,
                         final long studyTimeInSeconds) {
    openResult(resultScore, studyplusResult, studyTimeInSeconds);
  }

  @Override
  public void showLessonList(final MannerModeReviewFragment view) {
    openLessonList();
  }

  @Override
  public void onPracticeAborted(final PracticeFragment view) {
    openLessonList();
  }

  @Override
  public void onPracticeFinished(final PracticeFragment view) {
    removePractice(view);
    // Same next step as the manner-mode practice path in onPracticeFinished.
    scheduleSubOpeningForExamination();
  }

  @Override
  public void navigateToReview(final ExaminationFragment view) {
    removeExamination(view);
    // Examination is followed by the review sub-opening, which uses reviewLessonId.
    scheduleSubOpeningForReview();
  }

  @Override
  public void navigateToLessonList(final ExaminationFragment view) {
    openLessonList();
  }

  @Override
  public void navigateToResult(final ExaminationFragment view,
                               final ResultScore resultScore,
                               final StudyplusResult studyplusResult,
                               final long studyTimeInSeconds) {
    openResult(resultScore, studyplusResult, studyTimeInSeconds);
  }

  @Override
  public void openNextScreen(final OpeningFragment view) {
    finish();
  }

  @Override
  public void startLesson(final OpeningFragment view, final boolean mannerMode) {
    // Stored before scheduling, because showImportantExpression and every later show method read
    // this field when the delayed message arrives.
    this.mannerMode = mannerMode;
    removeOpening(view);
    scheduleImportantExpression();
  }

  @Override
  public void openMicSettings(final OpeningFragment view) {
    openLessonList();
  }

  @Override
  public void showLessonList(final ReviewFragment view) {
    openLessonList();
  }

  @Override
  public void showResult(final ReviewFragment view,
                         final ResultScore resultScore,
                         final StudyplusResult studyplusResult,
                         final long studyTimeInSeconds) {
    openResult(resultScore, studyplusResult, studyTimeInSeconds);
  }

  @Override
  public void goToLessonList(final SubOpeningForReviewFragment view) {
    openLessonList();
  }

  @Override
  public void onClose(final SubOpeningForReviewFragment view) {
    removeSubOpeningForReview(view);
    // Last fragment step; the review fragment then ends through showResult or showLessonList.
    scheduleReview();
  }

  /* === methods === */

  public static Intent createIntent(final Context context) {
    // Carries no extras; the lesson ids arrive later from DownloadReviewFragment through
    // navigateToLessonContents.
    return new Intent(context, QuickResponseActivity.class);
  }

  private void removeDownloadReview(final DownloadReviewFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Enter animation is 0 because this transaction only removes; the exit_opening animation plays
    // on the removed fragment.
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_opening);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeExamination(final ExaminationFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Fade-out is used for the content fragments, while the opening, download and sub-opening
    // fragments leave with exit_opening.
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_fade_out);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeImportantExpression(final ImportantExpressionFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_fade_out);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeMannerModeExamination(final MannerModeExaminationFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_fade_out);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeMannerModePractice(final MannerModePracticeFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_fade_out);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeOpening(final OpeningFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_opening);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
    // After the opening is gone, BGM is switched to manual mode and stopped, so the Home scene
    // music does not continue into the lesson steps.
    setMode(BGMActivity.BgmMode.Manual);
    stopBgm();
  }

  private void removePractice(final PracticeFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_fade_out);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeSubOpeningForExamination(final SubOpeningForExaminationFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_opening);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeSubOpeningForPractice(final SubOpeningForPracticeFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_opening);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void removeSubOpeningForReview(final SubOpeningForReviewFragment view) {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(0, R.anim.exit_opening);
    fragmentTransaction.remove(view);
    fragmentTransaction.commit();
  }

  private void openLessonList() {
    final Intent intent = LessonListActivity.createIntent(this);
    // With FLAG_ACTIVITY_CLEAR_TOP, if the lesson list already exists in this task, the activities
    // above it, this one included, are finished and the list is brought forward. That is why this
    // method does not call finish itself.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void openResult(final ResultScore resultScore,
                          final StudyplusResult studyplusResult,
                          final long studyTimeInSeconds) {
    // finish follows startActivity, so back from the result screen does not return to this lesson.
    startActivity(ResultActivity.createIntent(this, resultScore, studyplusResult, studyTimeInSeconds));
    finish();
  }

  private void showDownloadReview() {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    final DownloadReviewFragment fragment = DownloadReviewFragment.newInstance();
    // Zero for both animations gives an instant swap; replace drops whatever fragment the
    // container currently holds.
    transaction.setCustomAnimations(0, 0);
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }

  private void showExamination() {
    // The only difference between the branches is the fragment class; both receive lessonId and
    // both replace the container contents.
    if (mannerMode) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      final MannerModeExaminationFragment fragment = MannerModeExaminationFragment.newInstance(lessonId);
      transaction.setCustomAnimations(0, 0);
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    } else {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      final ExaminationFragment fragment = ExaminationFragment.newInstance(lessonId);
      transaction.setCustomAnimations(0, 0);
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    }
    // Examination is not a sub-opening, so back is allowed again.
    backBlocked = false;
  }

  private void scheduleExamination() {
    // Blur is requested before the delayed message, so it is already set during the gap between
    // removing the sub-opening and showing the examination.
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_EXAMINATION;
    // Delay is 50*10 = 500 ms; the examination is added only when the handler dispatches
    // SHOW_EXAMINATION, and only if the activity reference is still set.
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showImportantExpression() {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Receives both lessonId and mannerMode, so startLesson must have run first.
    final ImportantExpressionFragment fragment = ImportantExpressionFragment.newInstance(lessonId, mannerMode);
    fragmentTransaction.setCustomAnimations(0, 0);
    fragmentTransaction.replace(R.id.container, fragment);
    fragmentTransaction.commit();
    backBlocked = false;
  }

  // Only schedule method that does not set the blur state before posting.
  private void scheduleImportantExpression() {
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_IMPORTANT_EXPRESSION;
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showOpening() {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    final OpeningFragment fragment = OpeningFragment.newInstance(lessonId, reviewLessonId);
    // Enter-only animation: enter_opening plays on the new opening, and the fragment it replaces
    // gets no exit animation.
    fragmentTransaction.setCustomAnimations(R.anim.enter_opening, 0);
    fragmentTransaction.replace(R.id.container, fragment);
    fragmentTransaction.commit();
    backBlocked = false;
  }

  private void showPractice() {
    if (mannerMode) {
      final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      final MannerModePracticeFragment fragment = MannerModePracticeFragment.newInstance(lessonId);
      fragmentTransaction.setCustomAnimations(0, 0);
      fragmentTransaction.replace(R.id.container, fragment);
      fragmentTransaction.commit();
    } else {
      final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      final PracticeFragment fragment = PracticeFragment.newInstance(lessonId);
      fragmentTransaction.setCustomAnimations(0, 0);
      fragmentTransaction.replace(R.id.container, fragment);
      fragmentTransaction.commit();
    }
    backBlocked = false;
  }

  private void schedulePractice() {
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_PRACTICE;
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showReview() {
    if (mannerMode) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // Review fragments receive reviewLessonId rather than lessonId, in both modes.
      final MannerModeReviewFragment fragment = MannerModeReviewFragment.newInstance(reviewLessonId);
      transaction.setCustomAnimations(0, 0);
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    } else {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      final ReviewFragment fragment = ReviewFragment.newInstance(reviewLessonId);
      transaction.setCustomAnimations(0, 0);
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    }
    backBlocked = false;
  }

  private void scheduleReview() {
    // Same pattern as the other schedule methods: blur, then SHOW_REVIEW after 500 ms.
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_REVIEW;
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showSubOpeningForExamination() {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    final SubOpeningForExaminationFragment fragment = SubOpeningForExaminationFragment.newInstance(lessonId);
    fragmentTransaction.setCustomAnimations(R.anim.enter_opening, 0);
    fragmentTransaction.replace(R.id.container, fragment);
    fragmentTransaction.commit();
    // Back stays blocked until the user leaves the sub-opening through one of its own callbacks,
    // which lead to showExamination or to the lesson list.
    backBlocked = true;
  }

  private void scheduleSubOpeningForExamination() {
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_SUB_OPENING_FOR_EXAMINATION;
    // Reached from both practice variants, so the examination sub-opening is shown once whichever
    // mode was chosen.
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showSubOpeningForPractice() {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    final SubOpeningForPracticeFragment fragment = SubOpeningForPracticeFragment.newInstance(lessonId);
    fragmentTransaction.setCustomAnimations(R.anim.enter_opening, 0);
    fragmentTransaction.replace(R.id.container, fragment);
    fragmentTransaction.commit();
    // Set after commit; onKeyDown checks it on the next back press.
    backBlocked = true;
  }

  private void scheduleSubOpeningForPractice() {
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_SUB_OPENING_FOR_PRACTICE;
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  private void showSubOpeningForReview() {
    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Built from reviewLessonId, the same id the review fragment gets afterwards.
    final SubOpeningForReviewFragment fragment = SubOpeningForReviewFragment.newInstance(reviewLessonId);
    fragmentTransaction.setCustomAnimations(R.anim.enter_opening, 0);
    fragmentTransaction.replace(R.id.container, fragment);
    fragmentTransaction.commit();
    // Same back-key rule as the other two sub-openings.
    backBlocked = true;
  }

  private void scheduleSubOpeningForReview() {
    setBlurState(BlurState.BLUR);
    final Message message = Message.obtain();
    message.what = ActivityMessageHandler.SHOW_SUB_OPENING_FOR_REVIEW;
    // SHOW_SUB_OPENING_FOR_REVIEW is posted from both examination variants after they are removed.
    messageHandler.sendMessageDelayed(message, 50*10);
  }

  /* === inner classes === */

  private static class ActivityMessageHandler extends PausableHandler {

    /**
     * Weak, so a queued message does not keep a destroyed activity in memory; it is null until the
     * first setActivity call.
     */
    private WeakReference<QuickResponseActivity> activityRef;

    /**
     * Maps each message code to one show method on the activity. A code not listed here is
     * ignored, and each case does nothing when the activity reference has been cleared or
     * collected.
     */
    @Override
    protected void dispatch(final Message message) {
      switch (message.what) {
        case SHOW_IMPORTANT_EXPRESSION: {
          // get returns null after clearActivity or garbage collection, and the step is then
          // skipped rather than run.
          final QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showImportantExpression();
          }
        } break;
        case SHOW_SUB_OPENING_FOR_PRACTICE: {
          final QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showSubOpeningForPractice();
          }
        } break;
        case SHOW_PRACTICE: {
          final QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showPractice();
          }
        } break;
        case SHOW_SUB_OPENING_FOR_EXAMINATION: {
          final QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showSubOpeningForExamination();
          }
        } break;
        case SHOW_EXAMINATION: {
          final QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showExamination();
          }
        } break;
        case SHOW_SUB_OPENING_FOR_REVIEW: {
          QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showSubOpeningForReview();
          }
        } break;
        case SHOW_REVIEW: {
          QuickResponseActivity activity = activityRef.get();
          if (activity != null) {
            activity.showReview();
          }
        } break;
      }
    }

    /**
     * Null check covers onDestroy running before any onResume, when no reference has been set yet.
     */
    public void clearActivity() {
      if (activityRef != null) {
        activityRef.clear();
      }
    }

    public void setActivity(final QuickResponseActivity activity) {
      // Any previous reference is cleared before it is replaced, so only the latest activity
      // instance can be reached.
      clearActivity();
      activityRef = new WeakReference<>(activity);
    }

    /**
     * Codes are distinct multiples of ten and match the switch cases in dispatch; a new step needs
     * a new code, a case there and a schedule method.
     */
    public static final int SHOW_IMPORTANT_EXPRESSION = 10;
    public static final int SHOW_SUB_OPENING_FOR_PRACTICE = 20;
    public static final int SHOW_PRACTICE = 30;
    public static final int SHOW_SUB_OPENING_FOR_EXAMINATION = 40;
    public static final int SHOW_EXAMINATION = 50;
    public static final int SHOW_SUB_OPENING_FOR_REVIEW = 60;
    public static final int SHOW_REVIEW = 70;
  }
}
