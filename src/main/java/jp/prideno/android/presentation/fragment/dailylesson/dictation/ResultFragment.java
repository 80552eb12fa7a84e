/*
 * Shows the daily-lesson dictation result: a score, rank and correct-answer count, plus four bonus
 * lines, all built from a DictationScore. newInstance packs the score and elapsed time into the
 * fragment arguments, and onAttach unpacks them again. On the first attach, onAttach also has the
 * app component inject the presenter, then links it and logs the score. The host context must
 * implement ScreenTransition, which handles every move away from this screen. Button clicks and
 * dialog callbacks go either to the presenter or to that host, and onResume and onPause pass their
 * lifecycle events on to the presenter.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.dailylesson.dictation.control.ResultPresenter;

/**
 * Implements five dialog listener interfaces so that each dialog this fragment opens with itself
 * as target can report back here.
 */
public class ResultFragment extends jp.prideno.android.presentation.fragment.ResultFragment implements UpdateListeningPlusRecommendDialog.UpdateListeningPlusRecommendDialogListener, StartCalculatingUserAbilityDialog.CalculatingListener, LeadRegistrationDialog.LeadRegistrationListener, PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener {

    /**
     * Package-visible so ResultFragmentInjector can assign it; it stays null until the first
     * onAttach triggers injection.
     */
    ResultPresenter presenter;

    /**
     * Navigation callbacks the attaching context must implement, or onAttach throws
     * ClassCastException.
     */
    public interface ScreenTransition {
        void onLeadRegistrationDone(ResultFragment fragment);

        void onGooglePlayReview(ResultFragment fragment);

        void onInquiry(ResultFragment fragment);

        void onFinishDictation(ResultFragment fragment);

        void onRechallenge(ResultFragment fragment);

        /**
         * updateListeningPlusRecommend is taken from the score and elapsedTimeMillis from the
         * arguments, both when goToNext runs.
         */
        void onGoToNext(ResultFragment fragment, boolean updateListeningPlusRecommend, long elapsedTimeMillis);
    }

    /**
     * These three fields are re-read from the arguments on every onAttach, so they hold valid
     * values only after attach.
     */
    private DictationScore dictationScore;
    private ScreenTransition screenTransition;
    private long elapsedTimeMillis;

    public ResultFragment() {
    }

    /**
     * The argument keys here must match those read in onAttach. Keeping the values in the
     * arguments lets them be restored when the framework recreates the fragment.
     */
    public static ResultFragment newInstance(DictationScore dictationScore, StudyplusResult studyplusResult, long elapsedTimeMillis) {
        ResultFragment resultFragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("DICTATION_SCORE", dictationScore);
        args.putParcelable("STUDYPLUS_RESULT", studyplusResult);
        args.putLong("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        resultFragment.setArguments(args);
        return resultFragment;
    }

    /**
     * screenTransition is assigned in onAttach, so these navigation helpers work only while the
     * fragment is attached.
     */
    public void rechallenge() {
        screenTransition.onRechallenge(this);
    }

    public void finishDictation() {
        screenTransition.onFinishDictation(this);
    }

    /**
     * Reads dictationScore, which onAttach sets, so this call also needs an attached fragment.
     */
    public void goToNext() {
        screenTransition.onGoToNext(this, dictationScore.isUpdateListeningPlusRecommend(), elapsedTimeMillis);
    }

    /**
     * Both form dialogs share the "GoFormDialog" tag and differ only in kind; onPositiveClick
     * switches on that kind to choose the host callback.
     */
    public void showInquiryDialog() {
        GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.INQUIRY).show(getFragmentManager(), "GoFormDialog");
    }

    public void showGooglePlayDialog() {
        GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.GOOGLE_PLAY).show(getFragmentManager(), "GoFormDialog");
    }

    public void showLoginDialog() {
        LoginRegistrationDialog dialog = LoginRegistrationDialog.newInstance(ResultFragment.this, true);
        dialog.show(getFragmentManager(), "LoginRegistrationDialog");
    }

    public void showPromoteReviewDialog() {
        PromoteReviewDialog promoteReviewDialog = PromoteReviewDialog.newInstance(ResultFragment.this);
        promoteReviewDialog.show(getFragmentManager(), "PromoteReviewDialog");
    }

    public void showUserAbilityDialog() {
        StartCalculatingUserAbilityDialog startCalculatingUserAbilityDialog = StartCalculatingUserAbilityDialog.newInstance(ResultFragment.this);
        startCalculatingUserAbilityDialog.show(getFragmentManager(), "StartCalculatingUserAbilityDialog");
    }

    public void showUpdateRecommendDialog() {
        UpdateListeningPlusRecommendDialog dialog = UpdateListeningPlusRecommendDialog.newInstance(ResultFragment.this);
        dialog.show(getFragmentManager(), "UpdateListeningPlusRecommendDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assumes the fragment was made by newInstance. Otherwise getArguments returns null and
        // these reads throw.
        dictationScore = getArguments().getParcelable("DICTATION_SCORE");
        StudyplusResult studyplusResult = getArguments().getParcelable("STUDYPLUS_RESULT");
        elapsedTimeMillis = getArguments().getLong("ELAPSED_TIME_MILLIS");

        // Inject dependencies only on the first attach
        if (presenter == null) {
            // Injection fills presenter, so it has to happen before setFragment and logScore.
            // Because of the null check, the score is logged once per fragment instance, not again
            // on a later re-attach.
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectDictationResultFragment(this);
            presenter.setFragment(this);
            presenter.logScore(dictationScore.getScore());
        }

        // The context passed to onAttach is the only object checked for ScreenTransition.
        if (context instanceof ResultFragment.ScreenTransition) {
            screenTransition = (ScreenTransition) context;
        } else {
            ClassCastException exception = new ClassCastException("activity or fragment must implement ScreenTransition");
            throw exception;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with presenter.onResume below, so the presenter is detached whenever the fragment
        // is paused.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void setupContent() {
        // Uses dictationScore from onAttach, so the base class must call setupContent only after
        // attach.
        setMaxScore(dictationScore.getLimitScore());
        setScore(dictationScore.getScore());

        setRank(dictationScore.getRank());
        // Reveals the third and fourth bonus rows, which are filled below with the voice-speed and
        // first-try bonuses.
        showThirdAndFourthBonuses();
        setTitle(getResources().getString(R.string.dailylesson_dictation_result__title));
        setTitleBackground(R.drawable.shape__dailylesson__title_bar);
        setBaseTitle(getString(R.string.result__correct_answer_title));
        showCorrectAnswers(dictationScore.getNumOfCorrects(), dictationScore.getNumOfQuestions());
        setBaseScore(dictationScore.getBase());
        setFirstBonusTitle(getResources().getString(R.string.result__time_bonus_title));
        setFirstBonusScore(dictationScore.getTimeBonus());
        setSecondBonusTitle(getResources().getString(R.string.result__no_repeat_bonus_title));
        setSecondBonusScore(dictationScore.getNoRepeatBonus());
        setThirdBonusTitle(getResources().getString(R.string.result__voice_speed_bonus_title));
        setThirdBonusScore(dictationScore.getVoiceSpeedBonus());
        setFourthBonusTitle(getResources().getString(R.string.result__first_try_bonus_title));
        setFourthBonusScore(dictationScore.getFirstTryBonus());
        showRechallengeButton(getResources().getString(R.string.result__rechallenge), new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Rechallenge does not navigate at once: the presenter is handed a listener, and
                // rechallenge runs only when it calls onFinished.
                presenter.resumeWithListener(new ResultPresenter.FinishListener() {
                    @Override
                    public void onFinished() {
                        rechallenge();
                    }
                });
            }
        });
        showNextButton(getResources().getString(R.string.result__next), new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Only registers the listener; goToNext runs when the presenter later invokes
                // onFinished.
                presenter.setFinishListener(new ResultPresenter.FinishListener() {
                    @Override
                    public void onFinished() {
                        goToNext();
                    }
                });
            }
        });

        // Tells the presenter whether a listening-plus recommendation update is pending, then has
        // it prepare its review flow.
        presenter.setSummaryPending(dictationScore.isUpdateListeningPlusRecommend());
        presenter.prepareReview();
    }

    @Override
    public void onCancelClicked(UpdateListeningPlusRecommendDialog dialog) {
        presenter.onUpdateDialogClosed(dialog);
    }

    @Override
    public void onOkClicked(UpdateListeningPlusRecommendDialog dialog) {
        // Accepting the update dialog makes the presenter show the recommendation, while
        // cancelling only reports that the dialog closed.
        presenter.showRecommendDialog(dialog);
    }

    @Override
    public void onCalculationDismissed(StartCalculatingUserAbilityDialog dialog) {
        presenter.onAbilityDialogClosed(dialog);
    }

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        presenter.onLeadDialogClosed(dialog);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        // Unlike the other dialog callbacks, a premium registration click skips the presenter and
        // goes straight to the host.
        screenTransition.onLeadRegistrationDone(this);
    }

    @Override
    public void onNotNow(PromoteReviewDialog dialog) {
        // The review dialog's three choices map to three presenter calls: dismissed for now,
        // closed for good, or show the review prompt.
        presenter.onPromoteReviewDismissed(dialog);
    }

    @Override
    public void onNeverShow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewClosed(dialog);
    }

    @Override
    public void onDoReview(PromoteReviewDialog dialog) {
        presenter.showReviewPrompt(dialog);
    }


    @Override
    public void onPositiveClick(GoFormDialog dialog) {
        // The presenter is told about the accepted form before the host navigates; a kind other
        // than INQUIRY or GOOGLE_PLAY causes no navigation.
        presenter.markGoFormPending(dialog);
        switch (dialog.getFormKind()) {
            case INQUIRY:
                screenTransition.onInquiry(this);
                break;
            case GOOGLE_PLAY:
                screenTransition.onGooglePlayReview(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeClick(GoFormDialog dialog) {
        // Declining either form dialog is reported to the presenter the same way, whatever its
        // kind.
        presenter.onGoFormClosed(dialog);
    }


}
