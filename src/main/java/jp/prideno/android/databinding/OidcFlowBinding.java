/*
 * Binds a layout holding a web view and an included progress-bar layout; it has no variables or
 * expressions of its own, so each pass only clears its bits and runs the included binding.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class OidcFlowBinding extends FragmentRidLoginBinding {

    // view ids
    private final android.widget.FrameLayout rootLayout;

    /**
     * 0x1 marks a change in the included progress binding and 0x2 a full rebind. executeBindings
     * clears both without testing them.
     */
    private long mDirtyFlags = -1L;

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 (the root) hosts one included layout, whose binding lands in slot 1.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"binding_progressbar"},
                new int[]{1},
                new int[]{R.layout.binding_progressbar});
        sViewsWithIds = new SparseIntArray();
        // The web view has an id but no expressions, so it gets slot 2, the last of three.
        sViewsWithIds.put(R.id.rid_oidc_flow_web_view, 2);
    }

    public OidcFlowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OidcFlowBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // One observable local field id, used for the included progress binding (case 0 in
        // onFieldChange).
        super(bindingComponent, root, 1
                , (jp.prideno.android.databinding.LayoutBindingBase) bindings[1]
                , (jp.prideno.android.presentation.view.RidOIDCFlowWebView) bindings[2]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included binding, so its rebinds run through this one.
        setContainedBinding(progressbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings runs its pending bindings.
        progressbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own bits are set or the child still has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean setProgressBinding(jp.prideno.android.databinding.LayoutBindingBase ProgressBinding, int fieldId) {
        // Only fieldId 0, meaning the whole included binding changed, sets 0x1; other ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return setProgressBinding((jp.prideno.android.databinding.LayoutBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

        // The included layout's bindings are the only work done in a pass.
        ViewDataBinding.executeBindingsOn(progressbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
