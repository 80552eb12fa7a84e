/*
 * Abstract binding for the fragment_rid_login layout, holding the included progress bar binding
 * and a RidOIDCFlowWebView; the static inflate helpers create it through the data-binding library.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.RidOIDCFlowWebView;

public abstract class FragmentRidLoginBinding extends ViewDataBinding {
    public final LayoutBindingBase progressbarBinding;
    public final RidOIDCFlowWebView webView;

    protected FragmentRidLoginBinding(Object obj, View view, int i, LayoutBindingBase layoutBindingBase, RidOIDCFlowWebView rIDOIDCFlowWebView) {
        super(obj, view, i);
        this.progressbarBinding = layoutBindingBase;
        this.webView = rIDOIDCFlowWebView;
    }

    /**
     * Delegates with DataBindingUtil's default component; z decides whether the root is attached
     * to viewGroup.
     */
    public static FragmentRidLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRidLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Inflates by layout id and casts the result, so the layout must map to a subclass of this
        // binding.
        return (FragmentRidLoginBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_rid_login, viewGroup, z, obj);
    }
}
