/*
 * Declares the views and bindable variables for an examination opening screen. Three views are
 * exposed to callers, and a quiz session and an opening presenter are held for a subclass. The
 * subclass supplies both setters and turns the values into text and click behaviour.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.Button;

public abstract class ExaminationOpeningBinding extends ViewDataBinding {

  public final TextView quizCountView;

  protected SubOpeningForExaminationPresenter examinationListener;

  protected QuizSession quizItem;

  public final TextView descriptionTextView;

  public final Button startButton;


  /**
   * Takes six views but keeps only the description, the quiz count and the start button; the
   * header, container and title views are not stored.
   */
  protected ExaminationOpeningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionHeaderTextView, TextView descriptionTextView, RelativeLayout container2,
      TextView quizCountView, Button startButton,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quizCountView = quizCountView;
    this.descriptionTextView = descriptionTextView;
    this.startButton = startButton;
  }

  public abstract void setQuizItem(QuizSession quizItem);

  public abstract void setPresenter(SubOpeningForExaminationPresenter
      examinationListener);
}
