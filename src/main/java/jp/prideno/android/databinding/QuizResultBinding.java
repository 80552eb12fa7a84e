/*
 * Holds a dialogue word item for a quiz result layout; a subclass implements setItem and binds the
 * item into its views.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public abstract class QuizResultBinding extends ViewDataBinding {

  protected DialogueWordItem resultItem;

  protected QuizResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(DialogueWordItem resultItem);
}
