/*
 * Declares the views and bindable variables for an important-expression layout. The button, title
 * and icon are exposed to callers, while a teacher data item and a manner-mode introduction
 * presenter are held for a subclass whose setters supply them.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter;
import jp.prideno.android.presentation.view.Button;

public abstract class ImportantExpressionBinding extends ViewDataBinding {

  public final Button button;

  public final TextView titleView;

  protected TeacherData expressionItem;

  protected MannerModeIntroductionPresenter expressionListener;

  public final ImageView iconView;

  /**
   * The container and second title view are accepted as arguments but not kept as fields.
   */
  protected ImportantExpressionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView titleView,
      FrameLayout container3, ImageView iconView, TextView titleView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  public abstract void setExpressionItem(TeacherData expressionItem);

  public abstract void setPresenter(MannerModeIntroductionPresenter
      expressionListener);
}
