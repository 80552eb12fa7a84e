/*
 * Declares the recycler view and three bindable variables for a review list layout: a review item
 * listener, a quiz session and a playback-state header. A subclass implements the setters and
 * decides how the values reach the list.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewItemListener;

public abstract class ReviewListBinding extends ViewDataBinding {

  protected ReviewItemListener reviewListener;

  protected QuizSession quizItem;

  public final RecyclerView recyclerView;

  protected QuizPlaybackState quizHeader;

  protected ReviewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The recycler view is the only view exposed to callers.
    this.recyclerView = recyclerView;
  }

  public abstract void setQuizHeader(QuizPlaybackState quizHeader);

  public abstract void setReviewListener(ReviewItemListener reviewListener);

  public abstract void setQuizItem(QuizSession quizItem);
}
