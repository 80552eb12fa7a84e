/*
 * Shows the score breakdown of a finished daily-lesson quiz and routes what follows it.
 * newInstance stores the score, the Studyplus result and the elapsed time as arguments; onAttach
 * reads them back, injects ResultPresenter on first attach and requires the host to implement
 * ResultTransition. setupContent fills the base result layout from the QuizScore and hands the
 * rechallenge and next buttons to the presenter with callbacks. Each dialog callback is forwarded
 * to a matching presenter method, and navigation requests go to the host.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.dailylesson.quiz.presenter.ResultPresenter;

public class ResultFragment extends jp.prideno.android.presentation.fragment.ResultFragment
        implements UpdateListeningPlusRecommendDialog.UpdateListeningPlusRecommendDialogListener,
        StartCalculatingUserAbilityDialog.CalculatingListener, LeadRegistrationDialog.LeadRegistrationListener, PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener {
    @Inject
    ResultPresenter resultPresenter;

    /**
     * Read from the arguments on every attach; setupContent and moveToNextQuiz depend on it being
     * set.
     */
    private QuizScore quizScore;
    private long elapsedMillis;
    private ResultTransition transition;

    /**
     * The argument keys written here must match those read in onAttach.
     */
    public static ResultFragment newInstance(QuizScore score, StudyplusResult studyplusResult, long elapsedMillis) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("QUIZ_SCORE", score);
        args.putParcelable("STUDYPLUS_RESULT", studyplusResult);
        args.putLong("ELAPSED_TIME_MILLIS", elapsedMillis);
        fragment.setArguments(args);
        return fragment;
    }

    public void moveToHome() {
        transition.onHomeRequested(this);
    }

    public void moveToRechallenge() {
        transition.onRechallengeRequested(this);
    }

    /**
     * The score's listening-plus recommendation flag reaches the host as its isResultPending
     * argument, the same value setupContent gives the presenter.
     */
    public void moveToNextQuiz(long elapsedMillis) {
        transition.onNextRequested(this, quizScore.isUpdateListeningPlusRecommend(), elapsedMillis);
    }

    /**
     * Both form dialogs share one tag and differ only in kind, which onPositiveClick switches on.
     */
    public void showInquiryForm() {
        GoFormDialog dialog = GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.INQUIRY);
        dialog.show(getFragmentManager(), "GoFormDialog");
    }

    public void showReviewForm() {
        GoFormDialog dialog = GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.GOOGLE_PLAY);
        dialog.show(getFragmentManager(), "GoFormDialog");
    }

    public void showLoginDialog() {
        LoginRegistrationDialog.newInstance(this, true).show(getFragmentManager(), "LoginRegistrationDialog");
    }

    public void showPromoteReviewDialog() {
        PromoteReviewDialog.newInstance(this).show(getFragmentManager(), "PromoteReviewDialog");
    }

    public void showAbilityDialog() {
        StartCalculatingUserAbilityDialog dialog = StartCalculatingUserAbilityDialog.newInstance(this);
        dialog.show(getFragmentManager(), "StartCalculatingUserAbilityDialog");
    }

    public void showListeningPlusDialog() {
        UpdateListeningPlusRecommendDialog dialog = UpdateListeningPlusRecommendDialog.newInstance(this);
        dialog.show(getFragmentManager(), "UpdateListeningPlusRecommendDialog");
    }

    @Override
    public void onDoReview(PromoteReviewDialog dialog) {
        resultPresenter.onPromoteReviewRequested(dialog);
    }

    @Override
    public void onNegativeClick(GoFormDialog dialog) {
        resultPresenter.onGoFormDismissed(dialog);
    }

    /**
     * The four bonus rows map in order to the time, no-repeat, voice-speed and first-try bonuses.
     */
    @Override
    public void setupContent() {
        showThirdAndFourthBonuses();
        setMaxScore(quizScore.getLimitScore());
        setScore(quizScore.getScore());
        setRank(quizScore.getRank());
        setTitle(getString(R.string.dailylesson_quiz_result__title));
        setTitleBackground(R.drawable.shape__dailylesson__title_bar);
        setBaseTitle(getString(R.string.result__correct_answer_title));
        showCorrectAnswers(quizScore.getNumOfCorrects(), quizScore.getNumOfQuestions());
        setBaseScore(quizScore.getBase());
        setFirstBonusTitle(getString(R.string.result__time_bonus_title));
        setFirstBonusScore(quizScore.getTimeBonus());
        setSecondBonusTitle(getString(R.string.result__no_repeat_bonus_title));
        setSecondBonusScore(quizScore.getNoRepeatBonus());
        setThirdBonusTitle(getString(R.string.result__voice_speed_bonus_title));
        setThirdBonusScore(quizScore.getVoiceSpeedBonus());
        setFourthBonusTitle(getString(R.string.result__first_try_bonus_title));
        setFourthBonusScore(quizScore.getFirstTryBonus());

        // Neither button changes screens directly: rechallenge hands a callback to
        // presenter.attach and next registers one with setCallback, and the move happens only when
        // the presenter calls onDone.
        showRechallengeButton(getResources().getString(R.string.result__rechallenge), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPresenter.attach(new ResultPresenter.ResultCallback() {
                    @Override
                    public void onDone() {
                        moveToRechallenge();
                    }
                });
            }
        });
        showNextButton(getResources().getString(R.string.result__next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPresenter.setCallback(new ResultPresenter.ResultCallback() {

                    @Override
                    public void onDone() {
                        moveToNextQuiz(elapsedMillis);
                    }
                });
            }
        });

        // Gives the presenter the same recommendation flag later sent with the next request, then
        // lets it prepare its sound.
        resultPresenter.setResultPending(quizScore.isUpdateListeningPlusRecommend());

        resultPresenter.prepareSound();
    }

    @Override
    public void onCancelClicked(UpdateListeningPlusRecommendDialog dialog) {
        resultPresenter.onRecommendDismissed(dialog);
    }

    /**
     * The presenter is told first, then the form kind picks the host route: INQUIRY goes to the
     * inquiry form and GOOGLE_PLAY to the review; any other kind routes nowhere.
     */
    @Override
    public void onPositiveClick(GoFormDialog dialog) {
        resultPresenter.markRefreshPending(dialog);

        switch (dialog.getFormKind()) {
            case INQUIRY:
                transition.onInquiryRequested(this);
                break;
            case GOOGLE_PLAY:
                transition.onReviewRequested(this);
                break;
        }
    }

    @Override
    public void onNotNow(PromoteReviewDialog dialog) {
        resultPresenter.onPromoteReviewCancelled(dialog);
    }

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        resultPresenter.onLeadRegistrationDismissed(dialog);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        transition.onLeadRegistrationDone(this);
    }

    /**
     * Arguments are reread on each attach, but injection and the score analytics run only when no
     * presenter exists yet, so the score is reported once per fragment instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        quizScore = getArguments().getParcelable("QUIZ_SCORE");
        StudyplusResult studyplusResult = getArguments().getParcelable("STUDYPLUS_RESULT");
        elapsedMillis = getArguments().getLong("ELAPSED_TIME_MILLIS");

        if (resultPresenter == null) {
            ((PrideNo)context.getApplicationContext()).getAppComponent().injectQuizResultFragment(this);
            resultPresenter.setFragment(this);

            resultPresenter.sendScoreAnalytics(quizScore.getScore());
        }

        // A host without ResultTransition makes attaching throw ClassCastException.
        if (context instanceof ResultTransition) {
            transition = (ResultTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    /**
     * Pairs with onResume: the presenter leaves the bus while paused and is resumed when the
     * fragment returns.
     */
    @Override
    public void onPause() {
        super.onPause();

        resultPresenter.unregisterFromBus();
    }

    @Override
    public void onResume() {
        super.onResume();

        resultPresenter.resume();
    }

    @Override
    public void onCalculationDismissed(StartCalculatingUserAbilityDialog dialog) {
        resultPresenter.onAbilityDialogDismissed(dialog);
    }

    @Override
    public void onNeverShow(PromoteReviewDialog dialog) {
        resultPresenter.onPromoteReviewDismissed(dialog);
    }

    @Override
    public void onOkClicked(UpdateListeningPlusRecommendDialog dialog) {
        resultPresenter.onRecommendAccepted(dialog);
    }

    /**
     * Implemented by the host context; every navigation out of the result screen goes through it.
     */
    public interface ResultTransition {
        void onHomeRequested(ResultFragment fragment);
        void onRechallengeRequested(ResultFragment fragment);
        void onNextRequested(ResultFragment fragment, boolean isResultPending, long elapsedTimeMillis);
        void onLeadRegistrationDone(ResultFragment fragment);
        void onInquiryRequested(ResultFragment fragment);
        void onReviewRequested(ResultFragment fragment);
    }
}
