/*
 * Shows the score of a finished narikiri speaking lesson on the shared result screen and handles
 * the dialogs that may follow it. newInstance stores the score, Studyplus result and elapsed time;
 * onAttach reads them back, injects ResultPresenter once and has it track the score. setupContent
 * fills the base screen's score panel and buttons and then subscribes the presenter, which is
 * paired with unsubscribe in onPause and resume in onResume. The presenter decides which dialog to
 * show through the show methods, dialog callbacks return to it, and navigation goes to the host
 * through ResultTransitions.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.narikiri.presenter.ResultPresenter;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.util.DialogUtils;

public class ResultFragment extends jp.prideno.android.presentation.fragment.ResultFragment
    implements LeadRegistrationDialog.LeadRegistrationListener,
    PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener {

  public static ResultFragment newInstance(NarikiriSpeakingScore narikiriSpeakingScore,
      StudyplusResult studyplusCreateResult, long elapsedTimeMillis) {
    ResultFragment instance = new ResultFragment();

    Bundle arguments = new Bundle();
    arguments.putParcelable("NARIKIRI_SPEAKING_SCORE", narikiriSpeakingScore);
    arguments.putParcelable("STUDYPLUS_RESULT", studyplusCreateResult);
    arguments.putLong("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
    instance.setArguments(arguments);

    return instance;
  }

  @Inject
  ResultPresenter presenter;

  private NarikiriSpeakingScore score;
  private ResultTransitions transitions;
  private long elapsedTimeMillis;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // These reads expect the arguments from newInstance; score must be non-null because trackScore
    // and setupContent use it.
    score = getArguments().getParcelable("NARIKIRI_SPEAKING_SCORE");
    StudyplusResult studyplusResult = getArguments().getParcelable("STUDYPLUS_RESULT");
    elapsedTimeMillis = getArguments().getLong("ELAPSED_TIME_MILLIS");

    // trackScore runs only with the first injection, so attaching the same instance again does not
    // track the score a second time.
    if (presenter == null) {
      ((PrideNo) context.getApplicationContext()).getAppComponent().injectNarikiriSpeakingResultFragment(this);
      presenter.attach(this);
      presenter.trackScore(score.getScore());
    }

    if (!(context instanceof ResultTransitions)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }

    transitions = (ResultTransitions) context;
  }

  @Override
  public void onDoReview(PromoteReviewDialog dialog) {
    presenter.showPromoteReview(dialog);
  }

  @Override
  public void onNegativeClick(GoFormDialog dialog) {
    presenter.onGoFormDismissed(dialog);
  }

  @Override
  public void onPause() {
    // The matching subscribe happens at the end of setupContent, and onResume calls
    // presenter.resume.
    presenter.unsubscribe();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    presenter.resume();
  }

  /**
   * Both form dialogs use the tag GoFormDialog and differ only in kind, which onPositiveClick uses
   * to pick the destination.
   */
  public void showNegativeFormResult() {
    GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.INQUIRY)
        .show(getFragmentManager(), "GoFormDialog");
  }

  public void showUnFavoriteResult() {
    GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.GOOGLE_PLAY)
        .show(getFragmentManager(), "GoFormDialog");
  }

  /**
   * Passes the stored elapsed time and the retry choice to the host.
   */
  public void onRetryChosen(boolean retry) {
    transitions.onResultSubmitted(this, elapsedTimeMillis, retry);
  }

  public void showLoginRegistration() {
    LoginRegistrationDialog.newInstance(this, true)
        .show(getFragmentManager(), "LoginRegistrationDialog");
  }

  @Override
  public void onNeverShow(PromoteReviewDialog dialog) {
    presenter.onPromoteReviewDismissed(dialog);
  }

  @Override
  public void onRegistrationDenied(LeadRegistrationDialog dialog) {
    presenter.onLeadRegistrationDismissed(dialog);
  }

  @Override
  public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
    // Premium registration goes straight to the host without the presenter.
    transitions.goToNextAfterLead(this);
  }

  public void showPromoteReview() {
    PromoteReviewDialog.newInstance(this).show(getFragmentManager(), "PromoteReviewDialog");
  }

  @Override
  public void onPositiveClick(GoFormDialog dialog) {
    // The presenter is told first, then the form kind picks inquiry or the Google Play page; a
    // kind outside these two cases leads to no transition.
    presenter.onGoFormShown(dialog);
    switch (dialog.getFormKind()) {
      case INQUIRY:
        transitions.openInquiry(this);
        break;
      case GOOGLE_PLAY:
        transitions.openGooglePlay(this);
        break;
    }
  }

  public void showRetryDialog() {
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        transitions.goToRetry(ResultFragment.this);
      }
    });
  }

  @Override
  public void setupContent() {
    // The total is shown against the limit score and rank, and split into base score, time bonus
    // and repeat bonus below.
    setMaxScore(score.getLimitScore());
    setScore(score.getScore());
    setRank(score.getRank());
    setTitle(getString(
        R.string.dailylesson_narikiri_speaking_result__title));
    setTitleBackground(R.drawable.shape__dailylesson__title_bar);
    setBaseTitle(
        getString(R.string.dailylesson_narikiri_speaking_result__base_title));
    setBaseScore(score.getBase());
    setFirstBonusTitle(getString(R.string.result__time_bonus_title));
    setFirstBonusScore(score.getTimeBonus());
    setSecondBonusTitle(getString(R.string.result__repeat_bonus_title));
    setSecondBonusScore(score.getRepeatBonus());
    showRechallengeButton(
        getString(R.string.result__rechallenge), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Rechallenge navigates directly, while Next goes through presenter.onContinue.
            transitions.goToRechallenge(ResultFragment.this);
          }
        });
    showNextButton(getString(R.string.result__next), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.onContinue();
      }
    });

    // Subscribing last means presenter events arrive only after the panel and buttons are set up.
    presenter.subscribe();
  }

  @Override
  public void onNotNow(PromoteReviewDialog dialog) {
    presenter.onPromoteReviewClosed(dialog);
  }

  /**
   * Callbacks the host implements for every way of leaving the result screen.
   */
  public interface ResultTransitions {

    void goToRechallenge(ResultFragment resultFragment);

    void goToRetry(ResultFragment resultFragment);

    void goToNextAfterLead(ResultFragment resultFragment);

    void onResultSubmitted(ResultFragment resultFragment, long elapsedTimeMillis, boolean retry);

    void openGooglePlay(ResultFragment resultFragment);

    void openInquiry(ResultFragment resultFragment);
  }
}
