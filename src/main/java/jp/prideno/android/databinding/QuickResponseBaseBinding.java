/*
 * Declares the shared view fields and four variable setters for a generated quick-response layout
 * binding; concrete subclasses implement the setters, and the protected fields are left for them
 * to fill. The constructor passes the binding object, root view and observable-slot count to
 * ViewDataBinding and keeps six of the views it receives as public fields.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.lesson.explanation.LessonExplanationItem;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.presentation.view.LessonToolbar;

public abstract class QuickResponseBaseBinding
  extends ViewDataBinding
{
  protected LessonExplanationItem answerModel;
  public final ImageView iconView;
  public final TextView subtitleText;
  public final Button submitButton;
  public final RecyclerView quizList;
  protected ImportantExpressionPresenter examinationHandler;
  protected QuizSession quickResponseItem;
  protected TeacherData quizPart;
  public final TextView titleText;
  public final LessonToolbar toolbar;
  
  /**
   * Of the thirteen views passed in, only the title, subtitle, list, button, icon and toolbar are
   * kept; submitButton uses this app's own Button view type rather than android.widget.Button.
   */
  protected QuickResponseBaseBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, RelativeLayout paramRelativeLayout, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, View paramView1, RelativeLayout paramRelativeLayout1, RecyclerView paramRecyclerView, Button paramButton, LinearLayout paramLinearLayout, ImageView paramImageView, TextView paramTextView5, LessonToolbar paramLessonToolbar)
  {
    super(paramObject, paramView, paramInt);
    this.titleText = paramTextView1;
    this.subtitleText = paramTextView2;
    this.quizList = paramRecyclerView;
    this.submitButton = paramButton;
    this.iconView = paramImageView;
    this.toolbar = paramLessonToolbar;
  }
  
  /**
   * Each setter receives the value of one layout variable; storing it and triggering a rebind is
   * left to the subclass.
   */
  public abstract void setLessonExplanation(LessonExplanationItem paramLessonExplanationItem);
  
  public abstract void setExaminationHandler(ImportantExpressionPresenter paramImportantExpressionPresenter);
  
  public abstract void setQuickResponseItem(QuizSession paramQuizSession);
  
  public abstract void setQuizSummary(TeacherData paramTeacherData);
}
