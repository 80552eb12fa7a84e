/*
 * Declares the bindings for one row of a selectable lesson list: a check icon, a checked
 * background, a lesson name text and a bindable LessonViewHolder.Item with a getter and an
 * abstract setter. The static inflate methods build an instance from the view_select_lessons_item
 * layout through ViewDataBinding.inflateInternal. The three-argument form supplies the default
 * component from DataBindingUtil.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.LessonViewHolder;

public abstract class SelectLessonsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final View checkedBackground;

  @NonNull
  public final TextView lessonNameTextView;

  @Bindable
  protected LessonViewHolder.Item selectLessonItem;

  /**
   * Returns the item last stored in the field, or null if none has been stored yet.
   */
  @Nullable
  public LessonViewHolder.Item getSelectLessonItem() {
    return selectLessonItem;
  }

  protected SelectLessonsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImageView, View checkedBackground, TextView lessonNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImageView = checkImageView;
    this.checkedBackground = checkedBackground;
    this.lessonNameTextView = lessonNameTextView;
  }

  @NonNull
  public static SelectLessonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component set on DataBindingUtil,
    // which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectLessonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated row is added to root; with false, root is used only for
    // layout parameters and the row stays detached.
    return ViewDataBinding.<SelectLessonsItemBinding>inflateInternal(inflater, R.layout.view_select_lessons_item, root, attachToRoot, bindingComponent);
  }

  public abstract void setSelectLessonItem(@Nullable LessonViewHolder.Item selectLessonItem);
}
