/*
 * Declares the views and bound variables of a quick response speech question layout. A subclass
 * maps the layout's views into the constructor and implements the four setters. Each setter stores
 * its value in one protected field and schedules a rebind that reads those fields.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeActionListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

/**
 * Abstract base with four bound variables. indicator is the binding of an included layout, and
 * statusPanel is accepted but not stored.
 */
public abstract class ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final RelativeLayout container;

  public final TextView countText;

  /**
   * Set once here. The subclass pushes values into it and runs its bindings in the same pass.
   */
  public final DailyLessonQuickResponseVoiceButtonsBinding indicator;

  protected QuizPlaybackState mState;

  protected List<DialogueWordItem> mSentences;

  protected PracticeActionListener mPracticeSession;

  protected PhraseItem mReviewItem;

  /**
   * The views arrive already cast from the subclass's mapped bindings array, and container is the
   * layout root.
   */
  protected ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, RelativeLayout container, TextView countText,
      RelativeLayout statusPanel, DailyLessonQuickResponseVoiceButtonsBinding indicator) {
    // _localFieldCount is the number of observable slots the implementing subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.countText = countText;
    this.indicator = indicator;
  }

  /**
   * Implementations store the value in mState, not in a field named after the setter.
   */
  public abstract void setResponseState(QuizPlaybackState state);

  public abstract void setSentences(List<DialogueWordItem> sentences);

  public abstract void setPracticeSession(PracticeActionListener practiceSession);

  /**
   * Implementations store the value in mReviewItem.
   */
  public abstract void setPhrase(PhraseItem reviewItem);
}
