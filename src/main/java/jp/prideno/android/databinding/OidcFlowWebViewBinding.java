/*
 * Binds a layout whose root FrameLayout holds an included progress bar binding and a
 * RidOIDCFlowWebView. It has no variables, so its only state is dirty flags set by invalidation or
 * by a change notice from the progress bar binding. executeBindings clears those flags and runs
 * the included binding.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.RidOIDCFlowWebView;

public class OidcFlowWebViewBinding extends FragmentRikponBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final FrameLayout mBoundRoot;

    // values
    private long mDirtyFlags = -1;

    static {
        // Three slots: the root at 0, the included binding_progressbar inside the root at slot 1,
        // and the web view, found by id only, at slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(
                0, new String[]{"binding_progressbar"}, new int[]{1},
                new int[]{
                        R.layout.binding_progressbar
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rid_oidc_flow_web_view, 2);
    }

    public OidcFlowWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OidcFlowWebViewBinding(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] os) {
        // The 1 is the count of observable slots; slot 0, the progress bar binding, is handled in
        // onFieldChange.
        super(bindingComponent, root, 1,
                (LayoutBindingBase) os[1],
                (RidOIDCFlowWebView) os[2]);

        this.mBoundRoot = (FrameLayout) os[0];
        this.mBoundRoot.setTag(null);

        setContainedBinding(this.progressbarBinding);
        setRootTag(root);
        // Bit 0x2 marks a full rebind; the included progress bar binding is invalidated as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        progressbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgressBar((LayoutBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object notice (field id 0) sets bit 0x1; other field ids report no change.
     */
    private boolean onChangeProgressBar(LayoutBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in this layout reads the flags, so they are simply cleared before the progress
        // bar binding runs its own pending work.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(progressbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
