/*
 * Exposes the views of the quick-response lesson screen as typed fields, along with two nested
 * bindings for included layouts. These views include the mic image and recognizer view, timer,
 * toolbar, hint, count and status text, and the progress and result panels. It declares five
 * abstract setters that a subclass implements to push quiz flags, playback state, review data, the
 * quiz session and teacher settings into those views. The protected fields of matching types sit
 * beside the setters for the subclass to bind from.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewPresenter;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

public abstract class LessonQuickResponseBinding extends ViewDataBinding {
  public final ImageView micImage;

  public final RelativeLayout rootLayout;

  /**
   * A nested binding for an included layout: views inside it are reached through this object's own
   * fields, not through this class.
   */
  public final ReviewListBinding controlBar;

  /**
   * A nested binding too. Its views are reached as toolbarContainer's fields.
   */
  public final ViewDailylessonQuickresponseReviewMonologueBinding toolbarContainer;

  public final TextView hintText;

  public final FrameLayout progressFrame;

  public final TextView countText;

  public final RelativeLayout resultPanel;

  public final RecognizerMicView micView;

  public final TextView statusText;

  public final RelativeLayout toolbarHolder;

  public final TimerView timerView;

  public final LessonToolbar toolbar;

  protected QuizFlags mLessonData;

  protected QuizPlaybackState mState;

  protected ReviewPresenter mReviewData;

  protected QuizSession mItem;

  /**
   * Views must arrive already cast and in the order the subclass maps them. Only the views
   * assigned below stay reachable from this class.
   */
  protected LessonQuickResponseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView micImage, RelativeLayout rootLayout,
      ReviewListBinding controlBar, LinearLayout mainContainer, RelativeLayout statusPanel,
      ViewDailylessonQuickresponseReviewMonologueBinding toolbarContainer, TextView hintText, FrameLayout progressFrame,
      TextView countText, RelativeLayout resultPanel, RelativeLayout sessionContainer,
      TextView loadingText, RecognizerMicView micView, LinearLayout buttonBar, TextView statusText,
      RelativeLayout toolbarHolder, TextView descriptionText, TimerView timerView,
      LessonToolbar toolbar) {
    // Sizes the superclass's table of observed variables by _localFieldCount before any view field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.micImage = micImage;
    this.rootLayout = rootLayout;
    this.controlBar = controlBar;
    this.toolbarContainer = toolbarContainer;
    this.hintText = hintText;
    this.progressFrame = progressFrame;
    this.countText = countText;
    this.resultPanel = resultPanel;
    this.micView = micView;
    this.statusText = statusText;
    this.toolbarHolder = toolbarHolder;
    this.timerView = timerView;
    this.toolbar = toolbar;
  }

  public abstract void setQuizFlags(QuizFlags lessonData);

  public abstract void setResponseState(QuizPlaybackState state);

  public abstract void setReviewData(ReviewPresenter reviewData);

  public abstract void setResponseItem(QuizSession item);

  /**
   * No protected field here has the TeacherData type, so any stored settings value is kept by the
   * implementing subclass.
   */
  public abstract void setSettingsData(TeacherData lessonBindingModel);
}
