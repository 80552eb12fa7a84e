/*
 * Declares the views and bindable variables of a practice sub-opening screen: description and
 * quiz-count text, a practice button, a QuizSession field named presenter and a
 * SubOpeningPracticePresenter field named viewModel. The setter names cross over: setViewModel
 * takes the QuizSession and setPresenter takes the SubOpeningPracticePresenter.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningPracticePresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.Button;

public abstract class PracticeSubOpeningBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView numOfQuizzesTextView;

  @NonNull
  public final Button practiceButton;

  /**
   * PracticeSubOpeningBindingImpl reads this session's quiz count to fill numOfQuizzesTextView.
   */
  @Bindable
  protected QuizSession presenter;

  /**
   * PracticeSubOpeningBindingImpl reads this only when the practice button is tapped, to call
   * showLoading.
   */
  @Bindable
  protected SubOpeningPracticePresenter viewModel;

  protected PracticeSubOpeningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionHeaderTextView, TextView descriptionTextView,
      RelativeLayout numOfQuizzesContainer, TextView numOfQuizzesTextView, Button practiceButton,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.numOfQuizzesTextView = numOfQuizzesTextView;
    this.practiceButton = practiceButton;
  }

  public abstract void setViewModel(@Nullable QuizSession presenter);

  public abstract void setPresenter(@Nullable SubOpeningPracticePresenter viewModel);
}
