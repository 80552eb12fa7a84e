/*
 * Declares a section header binding with no variables, plus static inflate helpers that create it
 * from the list section layout.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class RefineSelectListSectionBinding extends ViewDataBinding {

  protected RefineSelectListSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static RefineSelectListSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, if one is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefineSelectListSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on the layout being bound to a subclass of this type.
    return (RefineSelectListSectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_refine_select_list_section, root, attachToRoot, component);
  }
}
