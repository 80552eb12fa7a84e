/*
 * Runs the end of the result screen. finishOrReview shows the review prompt once, when the
 * promoter reports completion, and otherwise opens the retry screen, also at most once. The dialog
 * and form callbacks all lead into finishOrReview. A return from a form counts only after
 * onGoFormOpened has been called.
 */
package jp.prideno.android.liaisontraining;

import java.util.HashMap;

import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment;

public class ResultPresenter {
    private ResultFragment fragment;
    private RecognitionSession promoter;
    private Tracker analytics;
    private boolean reviewShown = false;
    private boolean reviewRequested = false;
    private boolean formOpened = false;

    public ResultPresenter(RecognitionSession promoter, Tracker analytics) {
        this.promoter = promoter;
        this.analytics = analytics;
    }

    public void showResultDialog() {
        // Guards against opening the retry screen twice when several dialog callbacks arrive.
        if (reviewShown) {
            return;
        }

        reviewShown = true;
        fragment.openRetryScreen();
    }

    public void onDestroy() {

    }

    public void onGoFormClosed(GoFormDialog dialog) {
        finishOrReview();
    }

    public void onPromoteReviewAnswered(PromoteReviewDialog dialog) {
        // The promoter decides from the dialog's rating which form to show: the Google Play form
        // or the inquiry form.
        if (promoter.isRetryLimitReached(dialog.getRating())) {
            fragment.showGooglePlayForm();
        } else {
            fragment.showInquiryForm();
        }
    }

    public void onPromoteReviewCancelled(PromoteReviewDialog dialog) {
        finishOrReview();
    }

    public void onPromoteReviewDismissed(PromoteReviewDialog dialog) {
        finishOrReview();
    }

    public void onGoFormOpened(GoFormDialog r) {
        formOpened = true;
    }

    public void finishReview() {
        finishOrReview();
    }

    public void prepareReview() {
        promoter.prepare();
    }

    public void onFormReturned() {
        // Only the first return after a form was opened continues the flow; the flag is cleared
        // before that.
        if (formOpened) {
            formOpened = false;
            finishOrReview();
        }
    }

    public void setFragment(ResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * イベントログ
     */
    public void logIndividualScore(int score) {
        HashMap<String, Object> params = new HashMap<>();
        // A fixed training name and the score are sent as parameters of the analytics event.
        params.put("training", "音声変化トレーニング");
        params.put("score", score);
        analytics.trackReproEvent("【画面】リスニングPlus個別結果", params);
    }

    public void finishOrReview() {
        // Once the review prompt has been requested, every later call opens the retry screen
        // instead.
        if (!reviewRequested && promoter.isComplete()) {
            reviewRequested = true;
            fragment.showReviewPromotion();
        } else {
            showResultDialog();
        }
    }
}
