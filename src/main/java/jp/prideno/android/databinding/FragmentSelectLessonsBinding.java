/*
 * Holds typed references to the start button, cancel button and recycler view of the
 * lesson-selection layout, and builds the binding by inflating R.layout.fragment_select_lessons.
 * The three-argument inflate passes the default component from DataBindingUtil to the
 * four-argument form, which hands everything to ViewDataBinding.inflateInternal.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.Button;

public abstract class FragmentSelectLessonsBinding extends ViewDataBinding {
  public final Button startButton;

  public final RecyclerView recyclerView;

  public final Button cancelButton;

  protected FragmentSelectLessonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonPanel, Button cancelButton,
      RecyclerView recyclerView, Button startButton) {
    // The superclass stores the component and root and sizes its observer table from
    // _localFieldCount before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.startButton = startButton;
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
  }

  public static FragmentSelectLessonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Callers that give no component get the one registered as default with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectLessonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout is attached to root only when attachToRoot is true. The returned binding is tied
    // to the inflated view.
    return ViewDataBinding.<FragmentSelectLessonsBinding>inflateInternal(inflater, R.layout.fragment_select_lessons, root, attachToRoot, component);
  }
}
