/*
 * Abstract data-binding base that exposes one RelativeLayout as rootLayout and passes the other
 * constructor arguments unchanged to ViewDataBinding.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected LayoutBindingBase(Object component, View root, int numItems, RelativeLayout rootLayout) {
        super(component, root, numItems);
        this.rootLayout = rootLayout;
    }
}
