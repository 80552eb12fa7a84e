/*
 * Exposes the views of the primary homework card as typed fields: title, score, time and count
 * text, progress view, button bar and a root ConstraintLayout. It also holds the HomeworkItem
 * variable, with a getter here and an abstract setter that a subclass implements to bind it.
 * Static inflate helpers build the binding from R.layout.view_primary_homework, and the
 * three-argument form uses the default component registered with DataBindingUtil.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.homework.HomeworkItem;
import jp.prideno.android.presentation.view.homework.HomeworkProgressView;

public abstract class ViewPrimaryHomeworkBinding extends ViewDataBinding {
  /**
   * The ConstraintLayout passed in as root, distinct from the _root view handed to the superclass.
   */
  public final ConstraintLayout root;

  public final TextView titleText;

  public final HomeworkProgressView progressView;

  public final TextView scoreText;

  public final TextView timeText;

  public final TextView countText;

  public final LinearLayout buttonBar;

  protected HomeworkItem mHomeworkItem;

  /**
   * Views must arrive already cast and in mapped order. Only those assigned below stay reachable
   * as fields.
   */
  protected ViewPrimaryHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout statusContainer, ConstraintLayout root, TextView titleText,
      HomeworkProgressView progressView, TextView scoreText, TextView timeText, TextView countText,
      LinearLayout buttonBar, TextView subTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.progressView = progressView;
    this.scoreText = scoreText;
    this.timeText = timeText;
    this.countText = countText;
    this.buttonBar = buttonBar;
  }

  /**
   * Returns the field as it stands, which is null until a subclass assigns it.
   */
  public HomeworkItem getHomeworkItem() {
    return mHomeworkItem;
  }

  public abstract void setHomeworkItem(HomeworkItem homeworkItem);

  public static ViewPrimaryHomeworkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPrimaryHomeworkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the homework layout, attaching it to root only when attachToRoot is true, and
    // returns the binding tied to the new view.
    return ViewDataBinding.<ViewPrimaryHomeworkBinding>inflateInternal(inflater, R.layout.view_primary_homework, root, attachToRoot, component);
  }
}
