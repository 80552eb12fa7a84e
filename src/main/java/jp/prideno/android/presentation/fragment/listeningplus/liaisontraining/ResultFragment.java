/*
 * Fills the shared result layout of the base ResultFragment with a liaison training score, and
 * forwards the screen's buttons and dialogs to an injected ResultPresenter. newInstance passes the
 * score, result and elapsed time as arguments, and onAttach reads them back, injects the presenter
 * once and logs the score. setupContent maps the score's parts onto the base setters and then
 * calls presenter.prepareReview. After that the presenter drives the review prompt, the form
 * dialogs and the retry screen through the public methods, and dialog answers come back through
 * the two listener interfaces. Navigation goes to the host Context through ResultTransition.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.liaisontraining.ResultPresenter;

public class ResultFragment extends jp.prideno.android.presentation.fragment.ResultFragment implements PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener {
    private LiaisonTrainingScore liaisonTrainingScore;
    private ResultTransition transition;
    /**
     * Read from the arguments and only passed on by openRetryScreen.
     */
    private long elapsedTimeMillis;

    @Inject
    ResultPresenter presenter;

    /**
     * The score and result are stored as Parcelables in the arguments so they are there again when
     * onAttach reads them. elapsedTimeMillis is kept for openStudyTargetResult.
     */
    public static ResultFragment newInstance(
            LiaisonTrainingScore liaisonTrainingScore,
            StudyplusResult studyplusResult, long elapsedTimeMillis) {
        ResultFragment fragment = new ResultFragment();
        Bundle b = new Bundle();
        b.putParcelable("LIAISON_TRAINING_SCORE", liaisonTrainingScore);
        b.putParcelable("STUDYPLUS_RESULT", studyplusResult);
        b.putLong("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        fragment.setArguments(b);
        return fragment;
    }

    public ResultFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        Bundle b = getArguments();
        liaisonTrainingScore = b.getParcelable("LIAISON_TRAINING_SCORE");
        StudyplusResult studyplusResult = b.getParcelable("STUDYPLUS_RESULT");
        elapsedTimeMillis = b.getLong("ELAPSED_TIME_MILLIS");

        // Logging sits inside the injection branch, so the score is logged once per instance, not
        // on every attach.
        if (presenter == null) {
            PrideNo application = (PrideNo) activity.getApplicationContext();
            application.getAppComponent().injectLiaisonTrainingResultFragment(this);
            presenter.setFragment(this);
            presenter.logIndividualScore(liaisonTrainingScore.getScore());
        }

        // Throws ClassCastException unless the host implements ResultTransition, which
        // openRetryScreen and the form buttons use without checking.
        if (activity instanceof ResultTransition == false) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        transition = (ResultTransition) activity;
    }

    @Override
    public void setupContent() {
        // Reads liaisonTrainingScore, so it must run after onAttach has set it.
        setMaxScore(liaisonTrainingScore.getLimitScore());
        setScore(liaisonTrainingScore.getScore());
        setRank(liaisonTrainingScore.getRank());

        // result_headerの設定
        setTitle(getString(R.string.liaison_training_result__title));
        setTitleBackground(R.drawable.shape__listeningplus__title_bar);

        setBaseTitle(getString(R.string.result__correct_answer_title));
        // Shows the number of correct answers against the number of questions.
        showCorrectAnswers(liaisonTrainingScore.getNumOfCorrects(), liaisonTrainingScore.getNumOfQuestions());

        setBaseScore(liaisonTrainingScore.getBase());
        setFirstBonusTitle(getString(R.string.result__time_bonus_title));
        // The total is split into a base score plus two bonuses, one for time and one for not
        // repeating.
        setFirstBonusScore(liaisonTrainingScore.getTimeBonus());
        setSecondBonusTitle(getString(R.string.result__no_repeat_bonus_title));
        setSecondBonusScore(liaisonTrainingScore.getNoRepeatBonus());

        // ボタンの設定
        showOkButton(getString(R.string.result__ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button disables itself before finishReview, so a double tap cannot finish
                // the review twice.
                v.setEnabled(false);

                presenter.finishReview();
            }
        });

        presenter.prepareReview();
    }

    public void openRetryScreen() {
        // Passes on the elapsed time saved from the arguments.
        transition.openStudyTargetResult(ResultFragment.this, elapsedTimeMillis);
    }

    public void showInquiryForm() {
        // Both form dialogs share one tag; onPositiveClick tells them apart by getFormKind.
        GoFormDialog dialog = GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.INQUIRY);
        dialog.show(getFragmentManager(), "GoFormDialog");
    }

    public void showGooglePlayForm() {
        GoFormDialog dialog = GoFormDialog.newInstance(ResultFragment.this, GoFormDialog.GoFormKind.GOOGLE_PLAY);
        dialog.show(getFragmentManager(), "GoFormDialog");
    }

    // 評価の促進
    public void showReviewPromotion() {
        PromoteReviewDialog dialog = PromoteReviewDialog.newInstance(ResultFragment.this);
        dialog.show(getFragmentManager(), "PromoteReviewDialog");
    }

    @Override
    public void onDoReview(PromoteReviewDialog dialog) {
        // Each of the three review answers maps to its own presenter call: doing the review is
        // "answered", never showing again is "cancelled", and not now is "dismissed".
        presenter.onPromoteReviewAnswered(dialog);
    }

    @Override
    public void onNeverShow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewCancelled(dialog);
    }


    // あとで
    @Override
    public void onNotNow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewDismissed(dialog);
    }

    @Override
    public void onPause() {
        // The presenter's onDestroy is called on every pause, before the base class pause.
        presenter.onDestroy();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after setupContent.
        presenter.onFormReturned();
    }

    // 画面遷移
    public interface ResultTransition {
        void openStudyTargetResult(ResultFragment fragment, long elapsedTimeMillis);

        void openGooglePlay(ResultFragment fragment);

        void openInquiry(ResultFragment fragment);
    }

    @Override
    public void onPositiveClick(GoFormDialog dialog) {
        // The presenter is told first. Then the kind picks where the host goes, and a kind other
        // than these two does nothing.
        presenter.onGoFormOpened(dialog);
        switch (dialog.getFormKind()) {
            case GOOGLE_PLAY:
                transition.openGooglePlay(this);
                break;

            case INQUIRY:
                transition.openInquiry(this);
                break;
        }
    }

    @Override
    public void onNegativeClick(GoFormDialog dialog) {
        // Declining a form dialog is only reported to the presenter; no navigation happens.
        presenter.onGoFormClosed(dialog);
    }
}
