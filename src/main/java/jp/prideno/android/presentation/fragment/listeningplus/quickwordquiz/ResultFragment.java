/*
 * Shows the score breakdown of a finished quick word quiz on a shared result-screen base class,
 * and passes user actions to an injected ResultPresenter and to a host that implements
 * ResultScreenTransition. newInstance packs the score, a StudyplusResult and the elapsed time into
 * arguments. onAttach reads them back, wires up the presenter once, and requires the context to be
 * the host. setupContent fills the base class's rows, adds a tappable answer-list row, and adds an
 * OK button that calls presenter.advance. Dialog callbacks for the review prompt, the form prompt
 * and the answer list go to the presenter, and a confirmed form also opens the matching screen
 * through the host.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.listeningplus.quickwordquiz.ResultAnswerListDialog;
import jp.prideno.android.quickwordquiz.presenter.ResultPresenter;

public class ResultFragment extends jp.prideno.android.presentation.fragment.ResultFragment
        implements ResultAnswerListDialog.ResultAnswerListDismissListener,
                   PromoteReviewDialog.ReviewListener,
                   GoFormDialog.GoFormListener{

    @Inject
    ResultPresenter presenter;

    private QuickWordQuizScore quizScore;

    private View answerListView;

    private long elapsedTimeMillis;

    private ResultScreenTransition screenTransition;

    /**
     * The listener removes itself from the tapped view before opening the dialog, so further taps
     * cannot stack extra answer-list dialogs; onDismissed sets it back once the dialog closes.
     */
    private View.OnClickListener answerListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setOnClickListener(null);
            showAnswerList();
        }
    };

    /**
     * Values go into the argument Bundle so that a fragment the framework recreates gets the same
     * score and time; onAttach reads them back with these same keys.
     */
    public static ResultFragment newInstance(QuickWordQuizScore quizScore,
                                             StudyplusResult studyplusResult,
                                             long elapsedTimeMillis){
        ResultFragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUICK_WORD_QUIZ_SCORE", quizScore);
        bundle.putParcelable("STUDYPLUS_RESULT", studyplusResult);
        bundle.putLong("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the row with no parent, gives it full width and a fixed height from a dimension
     * resource, and hands it to the base class's addScoreView; with a null listener, no click
     * listener is set on the row.
     */
    private void addAnswerListView(View.OnClickListener answerListClickListener){
        answerListView = LayoutInflater.from(getContext()).inflate(R.layout.view_listeningplus_quickwordquiz_result__show_answer_list, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.quick_word_quiz_result__show_answer_list_height));
        addScoreView(answerListView, layoutParams);
        if(answerListClickListener != null) {
            answerListView.setOnClickListener(answerListClickListener);
        }
    }

    private void showAnswerList(){
        // The teacher icon URL and the answers come from the score read in onAttach, and this
        // fragment receives the dialog's dismiss callback.
        ResultAnswerListDialog.newInstance(this, quizScore.getTeacherIconImageUrl(), quizScore.getAnswers())
                .show(getFragmentManager(), "quickWordQuizResultAnswerList");
    }

    /**
     * The host opens the study-target result screen with the same elapsed time that was passed
     * into newInstance.
     */
    public void requestStudyplusRecord() {
        screenTransition.openStudyTargetResult(this, elapsedTimeMillis);
    }

    /**
     * Both form dialogs use the same tag; the GoFormKind passed here decides which screen
     * onPositiveClick opens.
     */
    public void showInquiryForm() {
        GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.INQUIRY).show(getFragmentManager(), "GoFormDialog");
    }

    public void showGooglePlayForm() {
        GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.GOOGLE_PLAY).show(getFragmentManager(), "GoFormDialog");
    }

    public void showPromoteReview(){
        PromoteReviewDialog.newInstance(this).show(getFragmentManager(), "PromoteReviewDialog");
    }

    @Override
    public void onDoReview(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewConfirmed(dialog);
    }

    @Override
    public void onNegativeClick(GoFormDialog dialog) {
        presenter.onGoFormDismissed(dialog);
    }

    /**
     * Fills the rows in order: maximum, total score and rank, then the base score with the
     * correct/total count, the time bonus and the no-repeat bonus. It depends on quizScore having
     * been set in onAttach.
     */
    @Override
    public void setupContent() {

        setMaxScore(quizScore.getLimitScore());
        setScore(quizScore.getScore());
        setRank(quizScore.getRank());

        setTitle(getResources().getString(R.string.quick_word_quiz_result__title));
        setTitleBackground(R.drawable.shape__listeningplus__title_bar);

        setBaseTitle(getResources().getString(R.string.result__correct_answer_title));
        showCorrectAnswers(quizScore.getNumOfCorrects(), quizScore.getNumOfQuestions());
        setBaseScore(quizScore.getBase());

        setFirstBonusTitle(getResources().getString(R.string.result__time_bonus_title));
        setFirstBonusScore(quizScore.getTimeBonus());

        setSecondBonusTitle(getResources().getString(R.string.result__no_repeat_bonus_title));
        setSecondBonusScore(quizScore.getNoRepeatBonus());

        addAnswerListView(answerListClickListener);

        showOkButton(getResources().getString(R.string.result__ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before advancing, so a quick second tap cannot call
                // advance twice.
                view.setEnabled(false);
                presenter.advance();
            }
        });

        presenter.prepareReview();
    }

    @Override
    public void onPositiveClick(GoFormDialog dialog) {
        // The presenter is told first, then the host opens the inquiry or Google Play screen; any
        // other form kind opens nothing.
        presenter.onGoFormConfirmed(dialog);
        switch (dialog.getFormKind()){
            case INQUIRY:
                screenTransition.openInquiry(this);
                break;
            case GOOGLE_PLAY:
                screenTransition.openGooglePlay(this);
                break;
        }
    }

    @Override
    public void onNotNow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewCancelled(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read on every attach, so fields are refilled even when the presenter
        // already exists.
        quizScore = getArguments().getParcelable("QUICK_WORD_QUIZ_SCORE");
        StudyplusResult studyplusResult = getArguments().getParcelable("STUDYPLUS_RESULT");
        elapsedTimeMillis = getArguments().getLong("ELAPSED_TIME_MILLIS");

        // The null check limits injection, presenter wiring and score tracking to the first attach
        // of this instance; a later attach of the same object skips all three, so the score is
        // tracked once.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectQuickWordQuizResultFragment(this);
            presenter.setResultFragment(this);

            presenter.trackScore(quizScore.getScore());
        }

        // The host check fails at attach time with a ClassCastException, instead of failing later
        // when a button tries to navigate.
        if (!(context instanceof ResultScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (ResultScreenTransition) context;
    }

    @Override
    public void onPause() {
        // The presenter is cleared before the base pause runs; onResume then calls onFormReturned
        // after the base resume, so every return to the foreground, such as coming back from an
        // opened form, reaches the presenter.
        presenter.onCleared();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onFormReturned();
    }

    @Override
    public void onDismissed(ResultAnswerListDialog dialog) {
        // The null guard covers a dismissal before the answer-list row has been added; otherwise
        // the tap listener that was removed on click is put back.
        if(answerListView != null){
            answerListView.setOnClickListener(answerListClickListener);
        }
    }

    @Override
    public void onNeverShow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewDismissed(dialog);
    }

    /**
     * Implemented by the hosting context; each call receives this fragment so the host knows which
     * screen asked to navigate.
     */
    public interface ResultScreenTransition {

        void openStudyTargetResult(ResultFragment fragment, long elapsedTimeMillis);

        void openInquiry(ResultFragment fragment);

        void openGooglePlay(ResultFragment fragment);
    }
}
