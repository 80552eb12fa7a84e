/*
 * Declares the bound variables and exposed views for the review opening screen, while a concrete
 * subclass supplies the setters and runs the bindings. The quiz session and the review presenter
 * are held in protected fields that subclasses read when binding views or handling clicks.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewPresenter;
import jp.prideno.android.presentation.view.Button;

public abstract class FragmentDailylessonQuickresponseSubOpeningForReviewBinding extends ViewDataBinding {
    protected QuizSession quizItem;
    protected SubOpeningForReviewPresenter review;

    public final Button actionButton;
    public final TextView countText;

    /**
     * The nextButton view is exposed as actionButton and countText under its own name; the other
     * views passed in are not stored here.
     */
    protected FragmentDailylessonQuickresponseSubOpeningForReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionHeaderText, TextView descriptionText, RelativeLayout countContainer, TextView countText, Button nextButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.actionButton = nextButton;
    }

    public abstract void setQuizItem(QuizSession QuizItem);

    public abstract void setReview(SubOpeningForReviewPresenter Review);
}
