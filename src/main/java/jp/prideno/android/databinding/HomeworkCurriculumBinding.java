/*
 * Abstract binding for the view_homework_curriculum layout. It exposes the title text and icon
 * image and holds the LessonViewHolder.Item that a subclass binds through setCurriculum. The
 * inflate methods create the binding by inflating that layout; the three-argument form passes the
 * default DataBindingComponent to the deprecated four-argument one.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.detail.LessonViewHolder;

public abstract class HomeworkCurriculumBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * ArrayImageBinding stores the item here in setCurriculum and getCurriculum reads it back; it
   * may be null.
   */
  protected LessonViewHolder.Item curriculum;

  /**
   * The icon background view is accepted but not kept in a field, so callers reach only the title
   * and the icon.
   */
  protected HomeworkCurriculumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconBackground, TextView titleText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  public abstract void setCurriculum(@Nullable LessonViewHolder.Item curriculum);

  @Nullable
  public LessonViewHolder.Item getCurriculum() {
    return curriculum;
  }

  @NonNull
  public static HomeworkCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull

  @Deprecated
  public static HomeworkCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_homework_curriculum, root, attachToRoot, component);
  }
}
