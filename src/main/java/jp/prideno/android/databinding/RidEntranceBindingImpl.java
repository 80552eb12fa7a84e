/*
 * Binding for the entrance screen whose only bound content is an included progress bar binding. It
 * maps seven views and registers the included binding both as a contained binding and as observed
 * local field 0. It forwards invalidation, pending checks and execution to that child. The layout
 * has no variables, so executeBindings only clears the dirty mask and runs the child.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class RidEntranceBindingImpl extends FragmentRidEntranceBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a change reported by the included binding and bit 2 a full invalidate;
     * executeBindings never reads the bits, only clears them.
     */
    private long mDirtyFlags = -1;

    static {
        // The root's layout includes binding_progressbar at array slot 1; the id'd views take
        // slots 2 to 6, filling the array of 7.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(7);
        sIncludes = includedLayouts2;
        includedLayouts2.setIncludes(0, new String[]{"binding_progressbar"}, new int[]{1}, new int[]{R.layout.binding_progressbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.logo_background_view, 2);
        sViewsWithIds.put(R.id.logo_image_view, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.sign_up_button, 6);
    }

    public RidEntranceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 from the included binding sets bit 1; other ids return false.
     */
    private boolean onChangeProgressBar(LayoutBindingBase layoutBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Cascades to the child so its views are rebuilt on the next pass as well.
        this.progressBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included progress bar binding is checked outside the lock.
        if (this.progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProgressBar((LayoutBindingBase) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass; nothing else in this layout is
        // bound.
        ViewDataBinding.executeBindingsOn(this.progressBar);
    }

    private RidEntranceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, used for the progress bar; the logo background
        // and logo image are passed up but not kept by the superclass.
        super(bindingComponent, root, 1, (ImageView) bindings[4], (Button) bindings[5], (View) bindings[2], (ImageView) bindings[3], (LayoutBindingBase) bindings[1], (ConstraintLayout) bindings[0], (Button) bindings[6]);
        // Makes this binding the child's container, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.progressBar);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
