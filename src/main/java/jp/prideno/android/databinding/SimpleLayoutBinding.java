/*
 * Concrete binding for a layout with one RelativeLayout and no variables. Its only state is
 * dirtyFlags: invalidateAll marks it dirty and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleLayoutBinding extends jp.prideno.android.databinding.LayoutBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, so a fresh binding reports pending bindings even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public SimpleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one view from the root, and that one-element array feeds the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * numItems[0] is cast to RelativeLayout, so any other root type throws ClassCastException. The
     * tag mapBindings relied on is then cleared, and invalidateAll schedules the first
     * executeBindings.
     */
    private SimpleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] numItems) {
        super(bindingComponent, root, 0
                , (RelativeLayout) numItems[0]
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, so no variable is ever accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
