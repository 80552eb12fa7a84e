/*
 * Abstract binding for the view_homework_detail layout. It exposes nine views of a homework detail
 * screen, among them a RecyclerView for the curricula, and holds the
 * HomeworkDetailViewHolder.HomeworkItem that a subclass binds through setData. getData returns the
 * stored item, which is null until it is set. The inflate overloads inflate that layout; the short
 * overload supplies the default DataBindingComponent to the deprecated one.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder;

public abstract class HomeworkDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView curriculaRecyclerView;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView masterLessonNumText;

  @NonNull
  public final TextView totalLessonNumText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView periodText;

  /**
   * Protected so that a subclass's setData can store the item that getData returns.
   */
  protected HomeworkDetailViewHolder.HomeworkItem detailData;

  /**
   * The three divider views are passed in but not stored, so only the nine named views become
   * public fields. Each argument is assigned by position, so reordering these parameters would put
   * views into the wrong fields.
   */
  protected HomeworkDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView divider1, TextView titleText, View divider2, TextView subtitleText,
      LinearLayout container, RecyclerView curriculaRecyclerView, TextView deadlineText,
      TextView masterLessonNumText, TextView totalLessonNumText, View divider3, TextView nameText,
      TextView periodText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.curriculaRecyclerView = curriculaRecyclerView;
    this.deadlineText = deadlineText;
    this.masterLessonNumText = masterLessonNumText;
    this.totalLessonNumText = totalLessonNumText;
    this.nameText = nameText;
    this.periodText = periodText;
  }

  @Nullable
  public HomeworkDetailViewHolder.HomeworkItem getData() {
    return detailData;
  }

  public abstract void setData(@Nullable HomeworkDetailViewHolder.HomeworkItem detailData);

  @NonNull
  public static HomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so no custom binding adapters are applied during
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull

  @Deprecated
  public static HomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_homework_detail, root, attachToRoot, component);
  }
}
