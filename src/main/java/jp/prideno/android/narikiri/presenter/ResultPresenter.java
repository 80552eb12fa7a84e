/*
 * Sequences the dialogs shown after a speaking result, then finishes the lesson. proceed() is the
 * common next step after each dialog. It shows a pending login prompt first, then a one-time
 * review prompt once recognition progress is complete, and otherwise calls finish(), which starts
 * a contents reload at most once. resume() runs the background task whose result decides whether
 * the login prompt is pending. It also continues the flow if a form had been shown before the user
 * left. The outcome of the contents reload reaches the fragment through the last two handlers.
 */
package jp.prideno.android.narikiri.presenter;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragment;
import jp.prideno.android.lessoncheck.LessonContentsLoader;

public class ResultPresenter {
  private ResultFragment resultFragment;
  private Tracker analytics;
  private BackgroundTask session;
  private RecognitionSession progress;
  private LessonContentsLoader playback;

  /**
   * Guards finish() so that playback.start() runs at most once per presenter.
   */
  private boolean finished = false;
  /**
   * Set from the background task result: true when the task reported it had not completed.
   */
  private boolean promptPending = false;
  /**
   * Makes sure the review prompt is shown at most once.
   */
  private boolean leadShown = false;
  /**
   * Set when the form dialog is shown. resume() consumes it and calls proceed().
   */
  private boolean formCompleted = false;

  public ResultPresenter(BackgroundTask session, RecognitionSession progress, LessonContentsLoader playback, Tracker analytics) {
    this.session = session;
    this.progress = progress;
    this.playback = playback;
    this.analytics = analytics;
  }

  public void finish() {
    // 終了処理が重複しないようにするガード処理
    if (finished) {
      return;
    } else {
      finished = true;
    }

    // コンテンツを更新する。結果は LessonContentsLoader.ContentsSuccess または
    // LessonContentsLoader.ContentsFailure として対応するハンドラで受け取る。
    playback.start();
  }

  public void onGoFormDismissed(GoFormDialog dialog) {
    proceed();
  }

  public void showPromoteReview(PromoteReviewDialog dialog) {
    // The dialog's rating is passed to isRetryLimitReached. A true result shows the unfavorite
    // result; a false one shows the negative-form result.
    if (progress.isRetryLimitReached(dialog.getRating())) {
      resultFragment.showUnFavoriteResult();
    } else {
      resultFragment.showNegativeFormResult();
    }
  }
  public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
    proceed();
  }

  public void onContinue() {
    proceed();
  }

  public void onPromoteReviewClosed(PromoteReviewDialog dialog) {
    proceed();
  }

  public void onGoFormShown(GoFormDialog dialog) {
    formCompleted = true;
  }

  public void onLeadRegistrationDismissed(LeadRegistrationDialog dialog) {
    proceed();
  }

  public void unsubscribe() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void subscribe() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    // Recognition progress is prepared after registering.
    progress.prepare();
  }

  public void resume() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    session.execute();

    // Clears the flag before advancing, so each form that was shown causes one proceed() on
    // return.
    if (formCompleted) {
      formCompleted = false;
      proceed();
    }
  }

  public void attach(ResultFragment fragment) {
    this.resultFragment = fragment;
  }

  public void trackScore(int score) {
    HashMap<String, Object> properties = new HashMap<>();
    properties.put("lesson2", "なりきりスピーキング");
    properties.put("score", score);
    // Sends the score with a fixed lesson label to the analytics tracker.
    analytics.trackReproEvent("【画面】デイリーレッスン個別結果", properties);
  }

  // public API
  public void setPromptPending(boolean promptPending) {
    this.promptPending = promptPending;
  }

  public void proceed() {
    // The order of checks matters. With a pending prompt and complete progress, the first call
    // shows login, the second shows the review prompt, and the third finishes.
    if (promptPending) {
      promptPending = false;
      resultFragment.showLoginRegistration();
    } else if (!leadShown && progress.isComplete()) {
      leadShown = true;
      resultFragment.showPromoteReview();
    } else {
      finish();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BackgroundTask.TaskResult r) {
    SharedInstanceHolder.getInstance().removeStickyEvent(r);
    // A task that reports it has not completed makes the next proceed() show the login prompt.
    setPromptPending(!r.completed);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BackgroundTask.TaskError e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
  }


  @SuppressWarnings("unused")
  public void onEventMainThread(LessonContentsLoader.ContentsSuccess message) {
    SharedInstanceHolder.getInstance().removeStickyEvent(message);
    // The fragment is told whether the loaded contents include quick response.
    resultFragment.onRetryChosen(message.contents.hasQuickResponse());
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LessonContentsLoader.ContentsFailure message) {
    SharedInstanceHolder.getInstance().removeStickyEvent(message);
    resultFragment.showRetryDialog();
  }
}
