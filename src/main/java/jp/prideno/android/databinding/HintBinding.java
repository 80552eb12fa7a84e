/*
 * Declares the bindable state of a hint panel: a playback state, a list of dialogue word items and
 * a click callback. Each is held in a protected field that a subclass fills through the matching
 * abstract setter. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public abstract class HintBinding extends ViewDataBinding {
  @Bindable
  protected QuizPlaybackState hintItem;

  @Bindable
  protected List<DialogueWordItem> items;

  @Bindable
  protected DialogueHintCallback presenter;

  protected HintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView hideHintIconImageView, TextView hideHintTitleTextView,
      ImageView showHintIconImageView, TextView showHintTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable DialogueHintCallback presenter);

  /**
   * Each setter accepts null; HintBindingImpl treats a null playback state as not playing and a
   * null list as non-empty.
   */
  public abstract void setHintItem(@Nullable QuizPlaybackState hintItem);

  public abstract void setItems(@Nullable List<DialogueWordItem> items);
}
