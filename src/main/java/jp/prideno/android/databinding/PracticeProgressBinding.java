/*
 * Exposes the progress bar and icon image of a practice progress view as public final fields,
 * stored by the constructor after ViewDataBinding receives the component, root and local field
 * count. It also declares a bindable ReChallengePresenter field named practiceItem, which a
 * subclass fills through the abstract setViewModel.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengePresenter;

public abstract class PracticeProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView iconImageView;

  @Bindable
  protected ReChallengePresenter practiceItem;

  protected PracticeProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTextView, FrameLayout containerLayout, ProgressBar progressBar,
      ImageView iconImageView, TextView footerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.iconImageView = iconImageView;
  }

  /**
   * Accepts null per its annotation; the parameter is named presenter but is stored in
   * practiceItem.
   */
  public abstract void setViewModel(@Nullable ReChallengePresenter presenter);
}
