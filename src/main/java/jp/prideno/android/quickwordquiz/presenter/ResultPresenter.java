/*
 * Walks the result screen through its dialogs. Each close or advance goes to showNextOrFinish,
 * which shows the promote-review dialog once, when the review requester reports complete, and
 * otherwise asks the fragment for the record request, also only once. Confirming the review dialog
 * opens one of two forms, chosen by a check on the rating. Confirming the go-form dialog sets a
 * flag, so returning from the form continues the chain. trackScore reports the score to the
 * analytics tracker.
 */
package jp.prideno.android.quickwordquiz.presenter;

import java.util.HashMap;
import java.util.Map;

import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment;
import jp.prideno.android.tracking.Tracker;

public class ResultPresenter {

    /**
     * Guards showReviewOnce so the record request is made at most once.
     */
    private boolean reviewShown = false;
    /**
     * Guards the promote-review dialog so it is shown at most once.
     */
    private boolean formShown = false;
    /**
     * Set on go-form confirmation and consumed by onFormReturned.
     */
    private boolean formCompleted = false;
    private ResultFragment resultFragment;
    private RecognitionSession reviewRequester;
    private Tracker analytics;

    public ResultPresenter(RecognitionSession reviewRequester, Tracker analytics) {
        this.reviewRequester = reviewRequester;
        this.analytics = analytics;
    }

    public void onCleared() {
    }

    public void showReviewOnce() {
        if (reviewShown) return;
        reviewShown = true;
        resultFragment.requestStudyplusRecord();
    }

    public void prepareReview() {
        reviewRequester.prepare();
    }

    public void onGoFormDismissed(GoFormDialog goFormDialog) {
        showNextOrFinish();
    }

    public void onPromoteReviewConfirmed(PromoteReviewDialog promoteReviewDialog) {
        // The dialog's rating is passed to isRetryLimitReached, whose answer picks which form
        // opens.
        if (reviewRequester.isRetryLimitReached(promoteReviewDialog.getRating())) {
            resultFragment.showGooglePlayForm();
        } else {
            resultFragment.showInquiryForm();
        }
    }

    public void onPromoteReviewDismissed(PromoteReviewDialog promoteReviewDialog) {
        showNextOrFinish();
    }

    public void onPromoteReviewCancelled(PromoteReviewDialog promoteReviewDialog) {
        showNextOrFinish();
    }

    public void onGoFormConfirmed(GoFormDialog goFormDialog) {
        formCompleted = true;
    }

    public void onFormReturned() {
        // The flag is cleared before continuing, so a later return without a new confirmation does
        // not advance again.
        if (formCompleted) {
            formCompleted = false;
            showNextOrFinish();
        }
    }

    public void advance() {
        showNextOrFinish();
    }

    public void setResultFragment(ResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    public void trackScore(int score) {
        // Sends a fixed training name with the score as event parameters under a fixed event name.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("training", "クイックワードクイズ");
        params.put("score", score);
        analytics.trackReproEvent("【画面】リスニングPlus個別結果", params);
    }

    /**
     * For example, if the requester is complete, the first call shows the promote review. The next
     * call makes the record request, and any calls after that do nothing.
     */
    public void showNextOrFinish() {
        if (!formShown && reviewRequester.isComplete()) {
            formShown = true;
            resultFragment.showPromoteReview();
        } else {
            showReviewOnce();
        }
    }
}
