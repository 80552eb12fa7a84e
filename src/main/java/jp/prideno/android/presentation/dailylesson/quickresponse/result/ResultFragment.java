/*
 * Fills the shared result layout with the quick response score breakdown and acts as the listener
 * for the dialogs shown after it. Dialog callbacks are forwarded to the presenter, which decides
 * what comes next and calls back into the show methods here. Navigation requests go to the host
 * through the ScreenTransition interface. onAttach must run before setupContent, because it reads
 * the score and Studyplus result from the arguments, injects the presenter and binds the host.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;

public class ResultFragment extends
    jp.prideno.android.presentation.fragment.ResultFragment
    implements LeadRegistrationDialog.LeadRegistrationListener,
    PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener {

  @Inject ResultPresenter presenter;

  /**
   * The argument keys must match the ones read back in onAttach.
   */
  public static ResultFragment newInstance(ResultScore score, StudyplusResult studyplusResult) {
    ResultFragment fragment = new ResultFragment();
    Bundle args = new Bundle();
    args.putParcelable("Score", score);
    args.putParcelable("StudyplusResult", studyplusResult);
    fragment.setArguments(args);
    return fragment;
  }

  public void openStudyTarget() {
    screenTransition.onStudyTargetRequested(this);
  }

  public void showInquiryDialog() {
    // The fragment itself is passed as the listener, so the dialog's buttons come back through
    // onPositiveClick and onNegativeClick.
    GoFormDialog dialog = GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.INQUIRY);
    dialog.show(getFragmentManager(), "GoFormDialog");
  }

  public void showGooglePlayDialog() {
    GoFormDialog dialog = GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.GOOGLE_PLAY);
    dialog.show(getFragmentManager(), "GoFormDialog");
  }

  public void showLoginDialog() {
    LoginRegistrationDialog
        .newInstance(ResultFragment.this, true)
        .show(getFragmentManager(), "LoginRegistrationDialog");
  }

  public void showPromoteReviewDialog() {
    PromoteReviewDialog
        .newInstance(this)
        .show(getFragmentManager(), "PromoteReviewDialog");
  }

  @Override public void onDoReview(PromoteReviewDialog dialog) {
    presenter.onPromoteReviewConfirmed(dialog);
  }

  @Override public void onNegativeClick(GoFormDialog dialog) {
    presenter.onGoFormClosed(dialog);
  }

  private ResultScore score;
  private StudyplusResult studyplusResult;
  private ScreenTransition screenTransition;

  /**
   * Expects score and studyplusResult to be non-null, as both are dereferenced without checks.
   * Learning time is shown only when the Studyplus result reports it was sent, and otherwise that
   * section is hidden. Ends by registering the presenter on the event bus and preparing the review
   * policy.
   */
  @Override public void setupContent() {
    showThirdWholeBonus();
    setMaxScore(score.getLimitScore());
    setScore(score.getScore());
    setRank(score.getRank());
    setTitle(getString(R.string.dailylesson_quickresponse_result__title));
    setTitleBackground(R.drawable.shape__dailylesson__title_bar);
    setBaseTitle(getString(R.string.dailylesson_quickresponse_result__base_title));
    showCorrectAnswers(score.getTotalCount(), score.getCorrectCount());
    setBaseScore(score.getBaseScore());
    setFirstBonusTitle(
        getString(R.string.dailylesson_quickresponse_result__speak_bonus_title));
    setFirstBonusScore(score.getSpeakingBonus());
    setSecondBonusTitle(
        getString(R.string.result__time_bonus_title));
    setSecondBonusScore(score.getTimeBonus());
    setThirdBonusTitle(getString(R.string.result__repeat_bonus_title));
    setThirdBonusScore(score.getRepeatBonus());
    if (studyplusResult.isSent()) {
      setLearningTime(studyplusResult.getElapsedTimeMillis());
    } else {
      hideStudyplusResult();
    }
    showRechallengeButton(getString(R.string.result__rechallenge), new View.OnClickListener() {
      @Override public void onClick(View view) {
        screenTransition.onRechallengeRequested(ResultFragment.this);
      }
    });
    showNextButton(getString(R.string.result__next), new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The presenter shows a progress bar and fetches the user; the outcome arrives later as a
        // bus event.
        presenter.proceedToNext();
      }
    });
    presenter.registerAndPrepare();
  }

  @Override public void onPositiveClick(GoFormDialog dialog) {
    // Marked before leaving the app, so that when the user returns the presenter's resume shows
    // the next dialog; kinds other than the two handled open nothing.
    presenter.onGoFormShown(dialog);
    switch (dialog.getFormKind()) {
      case INQUIRY:
        screenTransition.onInquiryRequested(this);
        break;
      case GOOGLE_PLAY:
        screenTransition.onRateAppRequested(this);
        break;
      default:
        break;
    }
  }

  @Override public void onNotNow(PromoteReviewDialog dialog) {
    presenter.onPromoteReviewDismissed(dialog);
  }

  @Override public void onRegistrationDenied(LeadRegistrationDialog dialog) {
    presenter.onLeadRegistrationClosed(dialog);
  }

  @Override
  public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
    screenTransition.onPremiumRequested(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    score = getArguments().getParcelable("Score");
    studyplusResult = getArguments().getParcelable("StudyplusResult");
    // The presenter stays set across a detach and reattach of the same instance, so injection,
    // binding and score tracking run once per fragment, while the arguments and host are refreshed
    // on every attach.
    if (presenter == null) {
      ((PrideNo)context.getApplicationContext()).getAppComponent().injectQuickResponseResultFragment(this);
      presenter.attachFragment(this);
      presenter.trackResultScore(score.getScore());
    }
    // A host that lacks the interface fails here with ClassCastException rather than later at the
    // first button press.
    if (!(context instanceof ScreenTransition)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    screenTransition = (ScreenTransition) context;
  }

  @Override public void onPause() {
    // Unregistering before the pause stops bus events from being delivered while paused; resume
    // registers again.
    presenter.unregisterBus();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override public void onNeverShow(PromoteReviewDialog dialog) {
    presenter.onPromoteReviewClosed(dialog);
  }

  /**
   * Implemented by the host activity; each method asks it to leave for another screen or an
   * outside page.
   */
  public interface ScreenTransition {

    void onRechallengeRequested(ResultFragment fragment);

    void onPremiumRequested(ResultFragment fragment);

    void onInquiryRequested(ResultFragment fragment);

    void onStudyTargetRequested(ResultFragment fragment);

    void onRateAppRequested(ResultFragment fragment);
  }
}
