package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

/**
 * Base binding for the fragment_rikpon layout: a toolbar include and the web view.
 */
public abstract class WebViewFragmentBinding extends ViewDataBinding {

    // views
    public final jp.prideno.android.databinding.LayoutBindingBase toolbarInclude;
    public final jp.prideno.android.presentation.view.RidOIDCFlowWebView webView;

    protected WebViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.prideno.android.databinding.LayoutBindingBase toolbarInclude
        , jp.prideno.android.presentation.view.RidOIDCFlowWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.webView = webView;
    }

    public static WebViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WebViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object component) {
        // The cast holds only because fragment_rikpon is bound to this class. Tying another
        // binding to that layout would fail here.
        return (WebViewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rikpon, root, attachToRoot, component);
    }
}
