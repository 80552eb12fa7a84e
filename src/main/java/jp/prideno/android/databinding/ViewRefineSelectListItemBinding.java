/*
 * Abstract data-binding holder for a selectable list row with a CheckBox, a plain View and a title
 * TextView. Its static factories inflate R.layout.view_refine_select_list_item into this binding
 * type.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class ViewRefineSelectListItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final View lineView;
    public final TextView listTitleTextView;

    protected ViewRefineSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, View lineView, TextView listTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.lineView = lineView;
        this.listTitleTextView = listTitleTextView;
    }

    /**
     * Delegates to inflateWithComponent with DataBindingUtil's default component. attachToRoot
     * decides whether the inflated row is added to root.
     */
    public static ViewRefineSelectListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRefineSelectListItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes inflateInternal returns this binding type for that layout, and any
        // other result throws ClassCastException.
        return ((ViewRefineSelectListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_refine_select_list_item, root, attachToRoot, component));
    }
}
