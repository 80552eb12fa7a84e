/*
 * Abstract binding for a quick-response lesson screen. It keeps public references to thirteen of
 * its views, among them two nested bindings for the included header and main layouts, a microphone
 * view, a timer and a toolbar. Four protected fields hold the quiz flags, the session, the
 * playback state and the examination controller. Five abstract setters, one of which takes
 * TeacherData, let a subclass bind them. The class does no binding work itself; every view update
 * is left to subclasses.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationController;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

public abstract class QuickResponseActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout navRoot;

  /**
   * Nested binding of an included layout; that layout's own views and setters are reached through
   * this object.
   */
  @NonNull
  public final QuickResponseExaminationBinding headerLayout;

  @NonNull
  public final DailyLessonExaminationBinding mainLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout resultPanel;

  @NonNull
  public final RecognizerMicView recognizerMic;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout toolbarHolder;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final LessonToolbar toolbar;

  /**
   * Protected so that a subclass setter can keep the current value; these fields start out null,
   * and every setter accepts null.
   */
  protected QuizFlags handlerData;

  protected QuizSession viewData;

  protected QuizPlaybackState question;

  protected ExaminationController examinationHandler;

  /**
   * Receives nineteen views but stores thirteen: the body, footer and text-result panels, the
   * correct-hint panel, the subtitle text and the timer indicator are dropped. Arguments are
   * assigned by position, so the order must match what callers pass.
   */
  protected QuickResponseActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, RelativeLayout navRoot,
      QuickResponseExaminationBinding headerLayout, LinearLayout bodyPanel,
      RelativeLayout footerPanel, DailyLessonExaminationBinding mainLayout,
      TextView statusText, FrameLayout progressFrame, TextView countText, RelativeLayout textPanel,
      RelativeLayout textResultPanel, TextView subtitleText, RecognizerMicView recognizerMic,
      LinearLayout correctHintPanel, TextView hintText, RelativeLayout toolbarHolder,
      TextView timerIndicator, TimerView timerView, LessonToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.navRoot = navRoot;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.statusText = statusText;
    this.progressFrame = progressFrame;
    this.countText = countText;
    this.resultPanel = textPanel;
    this.recognizerMic = recognizerMic;
    this.hintText = hintText;
    this.toolbarHolder = toolbarHolder;
    this.timerView = timerView;
    this.toolbar = toolbar;
  }

  public abstract void setFlags(@Nullable QuizFlags handlerData);

  public abstract void setResult(@Nullable QuizSession viewData);

  public abstract void setQuestion(@Nullable QuizPlaybackState question);

  public abstract void setExamination(@Nullable ExaminationController examinationHandler);

  /**
   * No field here holds this setter's TeacherData argument, so keeping it is up to the subclass.
   */
  public abstract void setTimerData(@Nullable TeacherData bindingModel);
}
