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

/**
 * Base for the homework detail layout; subclasses implement setData and keep detailData.
 */
public abstract class HomeworkDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView curriculaText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView totalText;

  protected HomeworkDetailViewHolder.HomeworkItem detailData;

  /**
   * The three divider views are accepted but not kept; only the text views, container and list are
   * exposed.
   */
  protected HomeworkDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView divider1, TextView titleText, View divider2, TextView subtitleText,
      LinearLayout container, RecyclerView recyclerView, TextView deadlineText,
      TextView curriculaText, TextView authorText, View divider3, TextView periodText,
      TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.recyclerView = recyclerView;
    this.deadlineText = deadlineText;
    this.curriculaText = curriculaText;
    this.authorText = authorText;
    this.periodText = periodText;
    this.totalText = totalText;
  }

  public abstract void setData(@Nullable HomeworkDetailViewHolder.HomeworkItem detailData);

  @NonNull
  public static HomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull

  @Deprecated
  public static HomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_homework_detail; component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_homework_detail, root, attachToRoot, component);
  }
}
