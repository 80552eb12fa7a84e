/*
 * Decides what follows the result screen by chaining dialogs and reacting to events delivered
 * through the SharedInstanceHolder bus. proceedToNext fetches the user, and an achieved user
 * triggers sendEventLog. If that succeeds with an existing log, showNextDialog runs; otherwise it
 * goes straight to the study target. Errors also fall back to showNextDialog. Every handler
 * removes its sticky event so it is not delivered again on the next registration. attachFragment
 * must be called before any method that reaches the fragment.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.result;

import java.util.HashMap;
import java.util.Map;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.EventLogUseCase;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.usecase.UserContract;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;

public class ResultPresenter {

  private BackgroundTask lessonRecorder;
  private RecognitionSession reviewPolicy;
  private EventLogUseCase fileStore;
  private UserContract achievementStore;
  private Tracker analytics;

  public ResultPresenter(BackgroundTask lessonRecorder, RecognitionSession reviewPolicy,
      EventLogUseCase fileStore, UserContract achievementStore, Tracker analytics) {
    this.lessonRecorder = lessonRecorder;
    this.reviewPolicy = reviewPolicy;
    this.fileStore = fileStore;
    this.achievementStore = achievementStore;
    this.analytics = analytics;
  }

  private ResultFragment fragment;

  /**
   * Guards showStudyTarget so the study target is requested at most once through it.
   */
  private boolean requested = false;

  private boolean loginRequired = false;

  private boolean reviewPromptShown = false;

  /**
   * Set when a form dialog sends the user out of the app; resume consumes it to continue the
   * dialog chain.
   */
  private boolean formSubmitted = false;

  public void showStudyTarget() {
    if (requested) return;
    requested = true;
    fragment.openStudyTarget();
  }

  public void onGoFormClosed(GoFormDialog dialog) {
    showNextDialog();
  }

  public void onPromoteReviewConfirmed(PromoteReviewDialog dialog) {
    // The dialog's rating decides the follow-up: a true result from the policy offers the store
    // page form, and false offers the inquiry form.
    if (reviewPolicy.isRetryLimitReached(dialog.getRating())) {
      fragment.showGooglePlayDialog();
    } else {
      fragment.showInquiryDialog();
    }
  }

  public void onPromoteReviewClosed(PromoteReviewDialog dialog) {
    showNextDialog();
  }

  public void proceedToNext() {
    fragment.showProgressBar();
    achievementStore.fetchUser(false);
  }

  public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
    showNextDialog();
  }

  public void onGoFormShown(GoFormDialog dialog) {
    formSubmitted = true;
  }

  public void onLeadRegistrationClosed(LeadRegistrationDialog dialog) {
    showNextDialog();
  }

  public void unregisterBus() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  /**
   * Checking isRegistered first keeps setupContent and resume from registering the presenter
   * twice.
   */
  public void registerAndPrepare() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
    reviewPolicy.prepare();
  }

  public void resume() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
    // Runs on every resume, and its TaskResult later sets loginRequired to the inverse of
    // completed.
    lessonRecorder.execute();
    if (formSubmitted) {
      formSubmitted = false;
      showNextDialog();
    }
  }

  public void attachFragment(ResultFragment fragment) {
    this.fragment = fragment;
  }

  public void trackResultScore(int score) {
    HashMap<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("lesson2", "クイックレスポンス");
    paramsMap.put("score", score);
    analytics.trackReproEvent("【画面】デイリーレッスン個別結果", paramsMap);
  }

  public void setLoginRequired(boolean loginRequired) {
    this.loginRequired = loginRequired;
  }

  /**
   * Each dialog is shown at most once, in this order: login, then review prompt, then study
   * target. For example, with loginRequired true and the review policy complete, the first call
   * shows login, the second the review prompt, and the third opens the study target.
   */
  public void showNextDialog() {
    if (loginRequired) {
      loginRequired = false;
      fragment.showLoginDialog();
      return;
    }
    if (!reviewPromptShown && reviewPolicy.isComplete()) {
      reviewPromptShown = true;
      fragment.showPromoteReviewDialog();
    } else {
      showStudyTarget();
    }
  }

  public void onEventMainThread(BackgroundTask.TaskResult result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    setLoginRequired(!result.completed);
  }

  public void onEventMainThread(BackgroundTask.TaskError error) {
    SharedInstanceHolder.getInstance().removeStickyEvent(error);
  }

  public void onEventMainThread(EventLogUseCase.EventLogSuccess result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgressBar();
    if (result.eventLog.exists()) {
      showNextDialog();
    } else {
      // Opens the study target directly, without the requested guard in showStudyTarget.
      fragment.openStudyTarget();
    }
  }

  public void onEventMainThread(EventLogUseCase.EventLogFailure error) {
    SharedInstanceHolder.getInstance().removeStickyEvent(error);
    fragment.hideProgressBar();
    showNextDialog();
  }

  public void onEventMainThread(UserContract.UserResult result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    if (result.user.isAchieved()) {
      fileStore.sendEventLog();
    } else {
      fragment.hideProgressBar();
      showNextDialog();
    }
  }

  public void onEventMainThread(UserContract.UserError error) {
    SharedInstanceHolder.getInstance().removeStickyEvent(error);
    fragment.hideProgressBar();
    showNextDialog();
  }
}
