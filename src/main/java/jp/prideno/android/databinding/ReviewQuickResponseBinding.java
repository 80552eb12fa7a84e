/*
 * Declares the view references and bindable state of a quick-response review screen. Five views
 * are kept as public final fields, and four protected bindable fields hold a phrase item, a review
 * listener, a playback state and a list of dialogue word items. The constructor stores the views
 * after ViewDataBinding receives the component, root and local field count. Subclasses fill the
 * bindable fields through the four abstract setters, each of which accepts null.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewItemListener;

public abstract class ReviewQuickResponseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView numOfQuizzesTextView;

  @NonNull
  public final LinearLayout practiceContainer;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Filled through setSpeechItem, whose parameter carries the same name, presenter.
   */
  @Bindable
  protected PhraseItem presenter;

  @Bindable
  protected ReviewItemListener reviewItem;

  @Bindable
  protected QuizPlaybackState hintItem;

  @Bindable
  protected List<DialogueWordItem> items;

  protected ReviewQuickResponseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, TextView subtitleTextView, TextView numOfQuizzesTextView,
      LinearLayout practiceContainer, TextView descriptionTextView, RelativeLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.numOfQuizzesTextView = numOfQuizzesTextView;
    this.practiceContainer = practiceContainer;
    this.descriptionTextView = descriptionTextView;
  }

  public abstract void setSpeechItem(@Nullable PhraseItem presenter);

  public abstract void setReviewItem(@Nullable ReviewItemListener reviewItem);

  public abstract void setHintItem(@Nullable QuizPlaybackState hintItem);

  public abstract void setItems(@Nullable List<DialogueWordItem> items);
}
