/*
 * Abstract binding for the fragment_rikpon layout that exposes an included progress bar binding
 * and a web view as final fields, each set once by the constructor. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_rikpon, and the three-argument form only
 * adds DataBindingUtil's default component.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class FragmentRikponBinding extends ViewDataBinding {

    // views
    public final jp.prideno.android.databinding.LayoutBindingBase progressbarBinding;
    public final jp.prideno.android.presentation.view.RidOIDCFlowWebView webView;

    protected FragmentRikponBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.prideno.android.databinding.LayoutBindingBase progressbarBinding
        , jp.prideno.android.presentation.view.RidOIDCFlowWebView webView
    ) {
        // _localFieldCount is passed unchanged to ViewDataBinding, which sizes its tracking of
        // observed objects by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressbarBinding = progressbarBinding;
        this.webView = webView;
    }

    public static FragmentRikponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRikponBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object component) {
        return (FragmentRikponBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rikpon, root, attachToRoot, component);
    }
}
